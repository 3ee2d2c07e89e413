/*
 * Binds the dialog_download_single layout: a LinearLayout root with an ImageView ivClose, a
 * TextView tvEmpty and a RecyclerView rv. inflate builds the tree and delegates to bind, which
 * checks the three ids in the order ivClose, tvEmpty, rv. The first absent one aborts binding with
 * a NullPointerException, so no partly filled binding is ever returned.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout dialog_download_single, written by hand in the form of a generated
 * ViewBinding: each view with an id, found when the layout is bound.
 */
public final class DialogDownloadSingleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final RecyclerView rv;

    private DialogDownloadSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvEmpty, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvEmpty = tvEmpty;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the root is added through
        // parent.addView after inflation rather than by the inflater.
        View root = inflater.inflate(R.layout.dialog_download_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadSingleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups search the whole tree under rootView, so each id should be unique in the layout.
        // With duplicates, findViewById returns the first match it reaches.
        id = R.id.ivClose;
        ImageView ivClose = rootView.findViewById(id);
        if (ivClose == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvEmpty;
        TextView tvEmpty = rootView.findViewById(id);
        if (tvEmpty == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv;
        RecyclerView rv = rootView.findViewById(id);
        if (rv == null) {
            throw missing(rootView, id);
        }
        // The root cast fails with ClassCastException if the view passed to bind is not a
        // LinearLayout.
        return new DialogDownloadSingleBinding((LinearLayout) rootView, ivClose, tvEmpty, rv);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
