/*
 * Shows Material snackbars in several fixed styles for right-to-left text. Each method creates a
 * long-duration Snackbar on the given view, takes its message TextView by R.id.snackbar_text, and
 * sets colour, font, direction and gravity on it before show. The methods do not share state, and
 * fonts are loaded from assets again on every call.
 */
package com.garsalio.patogh.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garsalio.patogh.R;

public class SnakBarHelper {
    /**
     * White background with accent-coloured text in the IRAN_Sans_Light asset font.
     */
    public static void showSnackBar(View view, String message){
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        ((Snackbar.SnackbarLayout) snackbar.getView()).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        // R.id.snackbar_text is the message TextView inside the Material Snackbar layout. Every
        // style change below applies to it.
        TextView textView =  sbView.findViewById(R.id.snackbar_text);
        textView.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "font/IRAN_Sans_Light.ttf"));
        textView.setTextColor(ContextCompat.getColorStateList(view.getContext(), R.color.colorAccent));
        // setLayoutDirection exists only from API 17, so older devices skip it. The RIGHT gravity
        // below is applied on every level, so the text stays right-aligned there as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setGravity(Gravity.RIGHT);
        snackbar.show();

    }

    /**
     * Same styling as showSnackBar, plus an action button that calls the listener directly. The
     * Snackbar dismisses itself after an action click.
     */
    public static void showSnackBarWithAction(View view,String message, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(action, listener);
        View sbView = snackbar.getView();
        ((Snackbar.SnackbarLayout) snackbar.getView()).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColorStateList(view.getContext(), R.color.colorAccent));
        textView.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "font/IRAN_Sans_Light.ttf"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setGravity(Gravity.RIGHT);
        snackbar.show();
    }

    /**
     * A red-background variant with a yellow action. The wrapper runs the caller's listener only
     * if it is non-null and then dismisses explicitly.
     */
    public static void retryShowSnackBar(final View view, final String message, String retry, final View.OnClickListener onClickListener) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        snackbar.setAction(retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        sbView.setBackgroundColor(Color.parseColor("#d41355"));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setGravity(Gravity.RIGHT);

        snackbar.show();
    }

    /**
     * The snackbar is anchored to the view's child with id coordinatorLayout, so the given view
     * must contain one for Snackbar.make to find a parent.
     */
    public static void internetSnack(final Context context, View view) {
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        String error = context.getResources().getString(R.string.no_internet_connection);
        String action = context.getResources().getString(R.string.setting);
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, error, Snackbar.LENGTH_LONG);
        // The action opens the system data roaming settings screen and then closes the snackbar.
        View.OnClickListener listener = view1 -> {
            context.startActivity(new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS));
            snackbar.dismiss();
        };
        snackbar.setAction(action, listener);
        snackbar.setActionTextColor(Color.YELLOW);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // This uses AppHelper's traffic_font asset rather than the IRAN_Sans_Light font used by
        // the other styles.
        textView.setTypeface(AppHelper.getAppFont(context));
        snackbar.show();
    }
}
