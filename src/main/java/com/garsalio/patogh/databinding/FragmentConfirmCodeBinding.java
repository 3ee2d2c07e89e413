/*
 * Binds the fragment_confirm_code layout: a LinearLayout root with a title TextView, five EditText
 * fields etCode1 to etCode5, a MaterialButton btnSend and two TextViews, etResend and
 * etChangeUsername. Both inflate overloads build the tree and end in bind, which looks up the nine
 * children in that fixed order. bind throws a NullPointerException naming the first id not found,
 * so a returned binding always has every field non-null. The binding only stores references, so
 * values typed into the code fields are read from the views themselves.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;

/**
 * The binding of layout fragment_confirm_code, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentConfirmCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvConfirmCodeTitle;

    @NonNull
    public final EditText etCode1;

    @NonNull
    public final EditText etCode2;

    @NonNull
    public final EditText etCode3;

    @NonNull
    public final EditText etCode4;

    @NonNull
    public final EditText etCode5;

    @NonNull
    public final MaterialButton btnSend;

    @NonNull
    public final TextView etResend;

    @NonNull
    public final TextView etChangeUsername;

    private FragmentConfirmCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirmCodeTitle, @NonNull EditText etCode1, @NonNull EditText etCode2, @NonNull EditText etCode3, @NonNull EditText etCode4, @NonNull EditText etCode5, @NonNull MaterialButton btnSend, @NonNull TextView etResend, @NonNull TextView etChangeUsername) {
        this.rootView = rootView;
        this.tvConfirmCodeTitle = tvConfirmCodeTitle;
        this.etCode1 = etCode1;
        this.etCode2 = etCode2;
        this.etCode3 = etCode3;
        this.etCode4 = etCode4;
        this.etCode5 = etCode5;
        this.btnSend = btnSend;
        this.etResend = etResend;
        this.etChangeUsername = etChangeUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attaching happens below, so bind always gets the
        // layout root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_confirm_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmCodeBinding bind(@NonNull View rootView) {
        // One id variable is reused so the throw reports exactly the lookup that failed. With
        // etCode3 and btnSend both absent, the message names etCode3 because it is checked first.
        int id;
        id = R.id.tvConfirmCodeTitle;
        TextView tvConfirmCodeTitle = rootView.findViewById(id);
        if (tvConfirmCodeTitle == null) {
            throw missing(rootView, id);
        }
        // The five code fields are found one by one. Each must be an EditText, or the typed
        // assignment throws ClassCastException before the null check.
        id = R.id.etCode1;
        EditText etCode1 = rootView.findViewById(id);
        if (etCode1 == null) {
            throw missing(rootView, id);
        }
        id = R.id.etCode2;
        EditText etCode2 = rootView.findViewById(id);
        if (etCode2 == null) {
            throw missing(rootView, id);
        }
        id = R.id.etCode3;
        EditText etCode3 = rootView.findViewById(id);
        if (etCode3 == null) {
            throw missing(rootView, id);
        }
        id = R.id.etCode4;
        EditText etCode4 = rootView.findViewById(id);
        if (etCode4 == null) {
            throw missing(rootView, id);
        }
        id = R.id.etCode5;
        EditText etCode5 = rootView.findViewById(id);
        if (etCode5 == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnSend;
        // btnSend must be a MaterialButton in the layout, not just any Button, for this assignment
        // to succeed.
        MaterialButton btnSend = rootView.findViewById(id);
        if (btnSend == null) {
            throw missing(rootView, id);
        }
        id = R.id.etResend;
        // etResend and etChangeUsername are looked up as TextView, so any TextView subclass in the
        // layout satisfies them.
        TextView etResend = rootView.findViewById(id);
        if (etResend == null) {
            throw missing(rootView, id);
        }
        id = R.id.etChangeUsername;
        TextView etChangeUsername = rootView.findViewById(id);
        if (etChangeUsername == null) {
            throw missing(rootView, id);
        }
        // The root cast requires a LinearLayout. The argument order must match the constructor's
        // parameter order: several parameters share the EditText and TextView types, so a swap
        // would still compile.
        return new FragmentConfirmCodeBinding((LinearLayout) rootView, tvConfirmCodeTitle, etCode1, etCode2, etCode3, etCode4, etCode5, btnSend, etResend, etChangeUsername);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
