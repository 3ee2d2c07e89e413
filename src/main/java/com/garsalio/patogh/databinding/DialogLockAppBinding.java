/*
 * Binds the dialog_lock_app layout, exposing its LinearLayout root, an EditText etLockPassword, a
 * MaterialButton btnLockOk and a Button btnLockForgot. Either inflate overload builds the tree and
 * passes its root to bind. bind finds the three children in that order and throws a
 * NullPointerException naming the first missing id. The returned object only stores references, so
 * text typed in etLockPassword is read from the view itself, not held in the binding.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;

/**
 * The binding of layout dialog_lock_app, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogLockAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etLockPassword;

    @NonNull
    public final MaterialButton btnLockOk;

    @NonNull
    public final Button btnLockForgot;

    private DialogLockAppBinding(@NonNull LinearLayout rootView, @NonNull EditText etLockPassword, @NonNull MaterialButton btnLockOk, @NonNull Button btnLockForgot) {
        this.rootView = rootView;
        this.etLockPassword = etLockPassword;
        this.btnLockOk = btnLockOk;
        this.btnLockForgot = btnLockForgot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLockAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLockAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with a parent but without attaching gives the root correct layout params while
        // returning the root that bind casts. Passing attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.dialog_lock_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLockAppBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.etLockPassword;
        EditText etLockPassword = rootView.findViewById(id);
        if (etLockPassword == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnLockOk;
        // The assignment casts the found view to MaterialButton, so a different button type under
        // this id gives a ClassCastException, not the missing-view error.
        MaterialButton btnLockOk = rootView.findViewById(id);
        if (btnLockOk == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnLockForgot;
        Button btnLockForgot = rootView.findViewById(id);
        if (btnLockForgot == null) {
            throw missing(rootView, id);
        }
        return new DialogLockAppBinding((LinearLayout) rootView, etLockPassword, btnLockOk, btnLockForgot);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
