/*
 * Builds and shows a Snackbar anchored to an arbitrary view. show climbs the view tree to pick a
 * parent and chooses a content layout from the theme, then inflates it. It sets the message,
 * duration, optional action and optional callback. Finally it registers the snackbar with the
 * shared SnackbarManager while holding the manager's lock, and the manager decides whether the
 * snackbar becomes current now or waits as the next one.
 */
package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

import n.f.a.c.x.SnackbarManager;
import n.f.a.c.x.o_2;

public class SnackbarUtils {

    public static void show(View v, String message, int length, String actionLabel,
                            View.OnClickListener listener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {

        ViewGroup parent = null;
        int[] themeAttrs = Snackbar.s;
        // Walks up from v. A CoordinatorLayout wins at once, the content FrameLayout ends the
        // search, and any other FrameLayout is only a fallback while climbing continues. For a
        // view in a plain FrameLayout inside the content frame, the plain frame is picked first
        // and then replaced by the content frame.
        do {
            if (v instanceof CoordinatorLayout) {
                parent = (ViewGroup) v;
                break;
            } else if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    parent = (ViewGroup) v;
                    break;
                } else {
                    parent = (ViewGroup) v;
                }
            }
            if (v != null) {
                final ViewParent parent1 = v.getParent();
                v = parent1 instanceof View ? (View) parent1 : null;
            }
        } while (v != null);
        // Also reached when v is null from the start, since the loop then exits with no parent.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        int resId = R.layout.design_layout_snackbar_include;

        // Reads the attributes at indexes 0 and 1 of themeAttrs. The mtrl layout is used only when
        // both resolve to a resource id; otherwise the design layout stays.
        final TypedArray ta = context.obtainStyledAttributes(themeAttrs);
        final int snackbarButtonStyleResId = ta.getResourceId(0, -1);
        final int snackbarTextViewStyleResId = ta.getResourceId(1, -1);
        ta.recycle();
        if (snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1) {
            resId = R.layout.mtrl_layout_snackbar_include;
        }

        // attachToRoot is false, so parent only supplies layout params and the content is not
        // added to it here.
        final SnackbarContentLayout content =
                (SnackbarContentLayout) inflater.inflate(resId, parent, false);
        Snackbar snackbar = new Snackbar(context, parent, content, content);

        ((SnackbarContentLayout) (snackbar.view.getChildAt(0)))
                .getMessageView().setText(message);

        // length is stored as given and read back through getDuration for the manager record
        // below.
        snackbar.duration = length;

        // The action is set up only when both label and listener are non-null; an empty label then
        // hides the action view and clears its listener.
        if (actionLabel != null && listener != null) {
            final TextView actionView =
                    ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();

            if (TextUtils.isEmpty(actionLabel)) {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            } else {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionLabel);
                actionView.setOnClickListener(new o_2(snackbar, listener));
            }
        }

        if (callback != null) {
            // The callback list is created on first use.
            if (snackbar.callbacks == null) {
                snackbar.callbacks = new ArrayList<>();
            }
            snackbar.callbacks.add(callback);
        }

        // Hand the snackbar to the manager: refresh it if it is current, otherwise queue it as next
        final SnackbarManager manager = SnackbarManager.getInstance();
        int duration = snackbar.getDuration();
        SnackbarManager.Callback managerCallback = snackbar.managerCallback;
        // Every manager field is read and written while holding manager.lock, which the Locked
        // methods expect.
        synchronized (manager.lock) {
            // If this snackbar is already current, only its duration changes: its pending timeout
            // messages are removed and the timeout is scheduled again.
            if (manager.isCurrentSnackbarLocked(managerCallback)) {
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                current.duration = duration;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeoutLocked(manager.currentSnackbar);
            } else {
                // Otherwise it becomes the next record, reusing that record when it already is
                // next.
                if (manager.isNextSnackbarLocked(managerCallback)) {
                    manager.nextSnackbar.duration = duration;
                } else {
                    manager.nextSnackbar = new SnackbarManager.SnackbarRecord(duration, managerCallback);
                }
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                // The current snackbar is dismissed because another one follows
                if (current == null || !manager.cancelSnackbarLocked(current, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    // With no current snackbar, or when cancelling it returns false, the current
                    // slot is cleared and the next record is shown at once; otherwise that record
                    // waits for the dismissal.
                    manager.currentSnackbar = null;
                    manager.showNextSnackbarLocked();
                }
            }
        }
    }
}
