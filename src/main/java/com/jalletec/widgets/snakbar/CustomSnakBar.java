/*
 * Builds indefinite loading snackbars whose content is a custom my_snackbar view inflated into the
 * snackbar's own layout. They are returned unshown and never time out, so the caller must both
 * show and dismiss them.
 */
package com.jalletec.widgets.snakbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.R;

public class CustomSnakBar {
    /**
     * The snackbar text comes from the loading string. The inflated view is inserted at child
     * index 0, ahead of the built-in content, with a fixed background colour.
     */
    public static Snackbar loading(Context context, View parentView, LayoutInflater mInflater) {
        Snackbar snackbar = Snackbar.make(parentView, R.string.loading, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        View appComponents = mInflater.inflate(R.layout.my_snackbar, null);
        appComponents.setBackgroundColor(Color.parseColor("#d41355"));
        layout.addView(appComponents, 0);
        return snackbar;
    }
    public static Snackbar loading(Context context, View parentView, LayoutInflater mInflater, String msg) {
        // A null or empty msg falls back to the loading string.
        if (TextUtils.isEmpty(msg))
            msg = context.getString(R.string.loading);
        // The snackbar's own text stays empty, so the message appears only in the custom view's
        // txt_view. Both views get a white background so the default bar colour does not show
        // around it.
        Snackbar snackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        View appComponents = mInflater.inflate(R.layout.my_snackbar, null);
        appComponents.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        DefaultTextView textViewMessage = appComponents.findViewById(R.id.txt_view);
        textViewMessage.setText(msg);
        layout.addView(appComponents);
        return snackbar;
    }
}
