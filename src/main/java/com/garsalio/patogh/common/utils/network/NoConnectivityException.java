/*
 * A network error whose message is always the fixed text "no network".
 */
package com.garsalio.patogh.common.utils.network;

import android.accounts.NetworkErrorException;

public final class NoConnectivityException extends NetworkErrorException {

    @Override
    public String getMessage() {
        return "no network";
    }
}
