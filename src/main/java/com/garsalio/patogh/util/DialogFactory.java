/*
 * Builds AlertDialogs from the held context without showing them, so the caller calls show. Button
 * taps are passed to OnDialogAction, and AlertDialog closes itself after either button.
 */
package com.garsalio.patogh.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.garsalio.patogh.R;

/**
 * Builds the app's simple dialogs.
 */
public class DialogFactory {

    private final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    /**
     * A yes/no question; the chosen button calls onOk or onCancel.
     */
    public Dialog createPromptDialog(String title, String message, OnDialogAction action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.ok, (dialog, which) -> action.onOk())
                .setNegativeButton(R.string.cancel, (dialog, which) -> action.onCancel());
        // A null or empty message leaves only the title and the buttons, with no blank message
        // area.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    /**
     * A list to pick one item from; the listener gets the picked index.
     */
    public Dialog createListDialog(String[] items, DialogInterface.OnClickListener listener) {
        // With setItems, a tap passes the row's index as which and then closes the dialog.
        return new AlertDialog.Builder(context)
                .setItems(items, listener)
                .create();
    }

    /**
     * Callbacks for createPromptDialog. Closing the dialog with back or with an outside tap calls
     * neither of them.
     */
    public interface OnDialogAction {
        void onOk();

        void onCancel();
    }
}
