/*
 * Hands text to another app through an ACTION_SEND chooser whose title is the subject.
 */
package com.garsalio.patogh.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the share chooser.
 */
public class ShareUtil {

    public static void sharePlainText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker every time instead of going straight to a default app.
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
