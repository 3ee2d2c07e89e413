/*
 * Binds the dialog_logout layout: a LinearLayout root containing a LinearLayout layProfile, an
 * ImageButton ibtnLogout and an ImageView ivLogoutClose. inflate creates the tree and always
 * finishes through bind. bind resolves the three ids in order and throws a NullPointerException
 * for the first one not found under the root. Views nested inside layProfile have no fields here
 * and are reached only through layProfile.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout dialog_logout, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogLogoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layProfile;

    @NonNull
    public final ImageButton ibtnLogout;

    @NonNull
    public final ImageView ivLogoutClose;

    private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layProfile, @NonNull ImageButton ibtnLogout, @NonNull ImageView ivLogoutClose) {
        this.rootView = rootView;
        this.layProfile = layProfile;
        this.ibtnLogout = ibtnLogout;
        this.ivLogoutClose = ivLogoutClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand after inflation, so the returned view is always the layout
        // root. A null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, so when several ids are absent the error names layProfile
        // first.
        id = R.id.layProfile;
        LinearLayout layProfile = rootView.findViewById(id);
        if (layProfile == null) {
            throw missing(rootView, id);
        }
        id = R.id.ibtnLogout;
        ImageButton ibtnLogout = rootView.findViewById(id);
        if (ibtnLogout == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivLogoutClose;
        ImageView ivLogoutClose = rootView.findViewById(id);
        if (ivLogoutClose == null) {
            throw missing(rootView, id);
        }
        // rootView must be a LinearLayout or this cast throws ClassCastException.
        return new DialogLogoutBinding((LinearLayout) rootView, layProfile, ibtnLogout, ivLogoutClose);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
