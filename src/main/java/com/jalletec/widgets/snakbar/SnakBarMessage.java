/*
 * Builds a long-duration snackbar showing a message beside an icon glyph from the custom
 * snackbar_message layout, returned unshown to the caller.
 */
package com.jalletec.widgets.snakbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.IconTextView;
import com.jalletec.widgets.R;

public class SnakBarMessage {
    public static Snackbar loading(Context context, View parentView, LayoutInflater mInflater,
                                   String msg,
                                   String icon) {
        // msg is set both as the snackbar text and in the custom view, which is inserted at index
        // 0, ahead of the built-in content.
        Snackbar snackbar = Snackbar.make(parentView, msg, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        View appComponents = mInflater.inflate(R.layout.snackbar_message, null);
        DefaultTextView textViewTitle = appComponents.findViewById(R.id.txt_view);
        IconTextView textViewIcon = appComponents.findViewById(R.id.icon);
        textViewTitle.setText(msg);
        // icon is rendered as HTML, and its raw string also picks the colour below.
        textViewIcon.setTextFromHtml(icon);
        // Only the second compared string gets header_main; the first one and any other string get
        // dark_orange.
        if (icon.equalsIgnoreCase("&#xf06a;"))
            textViewIcon.setTextColor(context.getResources().getColor(R.color.dark_orange));
        else if (icon.equalsIgnoreCase("&#xf058;"))
            textViewIcon.setTextColor(context.getResources().getColor(R.color.header_main));
        else
            textViewIcon.setTextColor(context.getResources().getColor(R.color.dark_orange));
        layout.addView(appComponents, 0);
        return snackbar;
    }
}
