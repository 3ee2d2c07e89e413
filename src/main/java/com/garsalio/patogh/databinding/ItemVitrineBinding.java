/*
 * Binds item_vitrine: a LinearLayout root holding the Button btnVitrine and the ImageView ivIcon.
 * Both inflate overloads end in bind. bind checks btnVitrine first and ivIcon second and throws
 * for the first one absent, so construction only happens when both views exist.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout item_vitrine, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class ItemVitrineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnVitrine;

    @NonNull
    public final ImageView ivIcon;

    private ItemVitrineBinding(@NonNull LinearLayout rootView, @NonNull Button btnVitrine, @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.btnVitrine = btnVitrine;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). The root is returned unattached and without layout
     * params from a container, so whoever adds getRoot() to a parent must supply them.
     */
    @NonNull
    public static ItemVitrineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVitrineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vitrine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVitrineBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnVitrine;
        Button btnVitrine = rootView.findViewById(id);
        if (btnVitrine == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivIcon;
        ImageView ivIcon = rootView.findViewById(id);
        if (ivIcon == null) {
            throw missing(rootView, id);
        }
        // The cast requires the layout's top view to be a LinearLayout; otherwise
        // ClassCastException is thrown here.
        return new ItemVitrineBinding((LinearLayout) rootView, btnVitrine, ivIcon);
    }

    /**
     * Turns the failing id into its resource name for the exception message; called only when a
     * lookup returns null.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
