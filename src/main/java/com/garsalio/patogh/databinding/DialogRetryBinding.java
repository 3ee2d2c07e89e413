/*
 * Binds the dialog_retry layout, exposing a LinearLayout root and three buttons: a MaterialButton
 * btnRetryDialogDo and the plain Buttons btnRetryDialogCancel and btnRetryDialogExit. Both inflate
 * overloads hand the inflated root to bind. bind finds each button under it in that order and
 * throws a NullPointerException naming the first missing id, so every field of a returned binding
 * is non-null. The binding only keeps references; listeners and state stay on the views
 * themselves.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;

/**
 * The binding of layout dialog_retry, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogRetryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnRetryDialogDo;

    @NonNull
    public final Button btnRetryDialogCancel;

    @NonNull
    public final Button btnRetryDialogExit;

    private DialogRetryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRetryDialogDo, @NonNull Button btnRetryDialogCancel, @NonNull Button btnRetryDialogExit) {
        this.rootView = rootView;
        this.btnRetryDialogDo = btnRetryDialogDo;
        this.btnRetryDialogCancel = btnRetryDialogCancel;
        this.btnRetryDialogExit = btnRetryDialogExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params and attaching is done afterwards, so the view
        // that gets bound is the layout root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRetryBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnRetryDialogDo;
        // If btnRetryDialogDo exists but is not a MaterialButton, this typed assignment throws
        // ClassCastException before the null check runs.
        MaterialButton btnRetryDialogDo = rootView.findViewById(id);
        if (btnRetryDialogDo == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnRetryDialogCancel;
        Button btnRetryDialogCancel = rootView.findViewById(id);
        if (btnRetryDialogCancel == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnRetryDialogExit;
        Button btnRetryDialogExit = rootView.findViewById(id);
        if (btnRetryDialogExit == null) {
            throw missing(rootView, id);
        }
        return new DialogRetryBinding((LinearLayout) rootView, btnRetryDialogDo, btnRetryDialogCancel, btnRetryDialogExit);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName yields a package:id/entry name, so the message ends in
        // id/btnRetryDialogExit, for example, rather than showing a number.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
