/*
 * Binds fragment_username: a LinearLayout root with the TextInputLayout etResetMobile and the
 * MaterialButton btnResetMobileSend. Both inflate overloads pass the inflated root to bind. bind
 * looks up the two ids in order and throws before construction if either is missing, so the fields
 * are never null.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of layout fragment_username, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentUsernameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout etResetMobile;

    @NonNull
    public final MaterialButton btnResetMobileSend;

    private FragmentUsernameBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout etResetMobile, @NonNull MaterialButton btnResetMobileSend) {
        this.rootView = rootView;
        this.etResetMobile = etResetMobile;
        this.btnResetMobileSend = btnResetMobileSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the layout root, then adds it to parent
     * when asked. The parent still shapes its layout params. attachToParent true with a null
     * parent throws at addView.
     */
    @NonNull
    public static FragmentUsernameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both ids are missing, only etResetMobile is reported, because its check runs first and
     * throws.
     */
    @NonNull
    public static FragmentUsernameBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.etResetMobile;
        TextInputLayout etResetMobile = rootView.findViewById(id);
        if (etResetMobile == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnResetMobileSend;
        MaterialButton btnResetMobileSend = rootView.findViewById(id);
        if (btnResetMobileSend == null) {
            throw missing(rootView, id);
        }
        return new FragmentUsernameBinding((LinearLayout) rootView, etResetMobile, btnResetMobileSend);
    }

    /**
     * Builds the message from the id's resource name; used only on the failure path.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
