/*
 * Binds the dialog_vitrine_item_menu layout with a LinearLayout root and two Buttons, btnAbout and
 * btnRemove. inflate produces the view tree and calls bind, which requires both buttons under the
 * root and checks btnAbout first. When one is absent, bind throws a NullPointerException carrying
 * that id's resource name.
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

/**
 * The binding of layout dialog_vitrine_item_menu, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class DialogVitrineItemMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAbout;

    @NonNull
    public final Button btnRemove;

    private DialogVitrineItemMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnAbout, @NonNull Button btnRemove) {
        this.rootView = rootView;
        this.btnAbout = btnAbout;
        this.btnRemove = btnRemove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVitrineItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVitrineItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root correct layout params and
        // returns that root. addView is only reached when attachToParent is true, which then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_vitrine_item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVitrineItemMenuBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btnAbout;
        Button btnAbout = rootView.findViewById(id);
        if (btnAbout == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnRemove;
        Button btnRemove = rootView.findViewById(id);
        if (btnRemove == null) {
            throw missing(rootView, id);
        }
        // The cast to LinearLayout throws ClassCastException for a view of another type, so bind
        // accepts only a LinearLayout that contains both button ids.
        return new DialogVitrineItemMenuBinding((LinearLayout) rootView, btnAbout, btnRemove);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
