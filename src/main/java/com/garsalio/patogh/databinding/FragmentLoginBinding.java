/*
 * Binds kt_fragment_login: the LinearLayout root, two TextInputLayout fields, a MaterialButton and
 * two plain Button fields. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. In both paths, bind verifies all five ids
 * before constructing, so every public field is usable as soon as the call returns.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of layout kt_fragment_login, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout etLoginUser;

    @NonNull
    public final TextInputLayout etLoginPass;

    /**
     * Declared as MaterialButton, while the other two buttons are plain Button. bind assigns the
     * findViewById result to this type, so the view under btnLogin must be a MaterialButton.
     */
    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final Button btnForgetPassword;

    @NonNull
    public final Button btnSignUp;

    private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout etLoginUser, @NonNull TextInputLayout etLoginPass, @NonNull MaterialButton btnLogin, @NonNull Button btnForgetPassword, @NonNull Button btnSignUp) {
        this.rootView = rootView;
        this.etLoginUser = etLoginUser;
        this.etLoginPass = etLoginPass;
        this.btnLogin = btnLogin;
        this.btnForgetPassword = btnForgetPassword;
        this.btnSignUp = btnSignUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and calls addView itself when attachToParent is true. Had the
     * inflater attached the view, it would return the parent, and bind would then search the
     * parent instead of this layout's root. Throws NullPointerException if attachToParent is true
     * while parent is null.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt_fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.etLoginUser;
        TextInputLayout etLoginUser = rootView.findViewById(id);
        if (etLoginUser == null) {
            throw missing(rootView, id);
        }
        id = R.id.etLoginPass;
        TextInputLayout etLoginPass = rootView.findViewById(id);
        if (etLoginPass == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnLogin;
        MaterialButton btnLogin = rootView.findViewById(id);
        if (btnLogin == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnForgetPassword;
        Button btnForgetPassword = rootView.findViewById(id);
        if (btnForgetPassword == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnSignUp;
        Button btnSignUp = rootView.findViewById(id);
        if (btnSignUp == null) {
            throw missing(rootView, id);
        }
        // Reached only when all five lookups succeeded. The root must be a LinearLayout for the
        // cast to pass.
        return new FragmentLoginBinding((LinearLayout) rootView, etLoginUser, etLoginPass, btnLogin, btnForgetPassword, btnSignUp);
    }

    /**
     * Resolves the id to its resource name for the message; only called when a lookup fails.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
