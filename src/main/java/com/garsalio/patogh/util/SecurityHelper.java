/*
 * Passes through to AppHelper.getSui, so both calls give the same value.
 */
package com.garsalio.patogh.util;

import android.content.Context;

/**
 * The device's security id, the same sui that every request sends.
 */
public class SecurityHelper {

    public static String getSui(Context context) {
        return AppHelper.getSui(context);
    }
}
