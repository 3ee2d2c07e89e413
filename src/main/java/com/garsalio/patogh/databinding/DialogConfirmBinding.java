/*
 * Binds the dialog_confirm layout: a LinearLayout root holding a message TextView, a
 * MaterialButton btnYes and a plain Button btnNo. The inflate overloads create the view tree and
 * hand its root to bind. bind resolves the three children in the order tvMessage, btnYes, btnNo
 * and stops with a NullPointerException at the first one not found. Callers then reach the views
 * through the public final fields, which are fixed once built.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;

/**
 * The binding of layout dialog_confirm, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final MaterialButton btnYes;

    @NonNull
    public final Button btnNo;

    private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull MaterialButton btnYes, @NonNull Button btnNo) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.btnYes = btnYes;
        this.btnNo = btnNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root correct layout params yet
        // returns the layout root itself. A null parent is only allowed when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvMessage;
        TextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnYes;
        // findViewById is generic, so if btnYes in the layout is not a MaterialButton this
        // assignment fails with a ClassCastException rather than the missing-view error.
        MaterialButton btnYes = rootView.findViewById(id);
        if (btnYes == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnNo;
        Button btnNo = rootView.findViewById(id);
        if (btnNo == null) {
            throw missing(rootView, id);
        }
        return new DialogConfirmBinding((LinearLayout) rootView, tvMessage, btnYes, btnNo);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
