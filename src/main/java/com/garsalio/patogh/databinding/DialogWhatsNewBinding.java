/*
 * Binds the dialog_whats_new layout, exposing its FrameLayout root and the RecyclerView
 * rvWhatsNew. inflate builds the tree and delegates to bind, which finds rvWhatsNew under the
 * root. If rvWhatsNew is absent, bind throws a NullPointerException naming the id; otherwise the
 * returned binding holds both references unchanged.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout dialog_whats_new, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogWhatsNewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvWhatsNew;

    private DialogWhatsNewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvWhatsNew) {
        this.rootView = rootView;
        this.rvWhatsNew = rvWhatsNew;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching builds the root's layout params from parent while still
        // returning the root that bind needs. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWhatsNewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rvWhatsNew;
        RecyclerView rvWhatsNew = rootView.findViewById(id);
        if (rvWhatsNew == null) {
            throw missing(rootView, id);
        }
        // Casts to FrameLayout, so a view of another type gives ClassCastException.
        return new DialogWhatsNewBinding((FrameLayout) rootView, rvWhatsNew);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
