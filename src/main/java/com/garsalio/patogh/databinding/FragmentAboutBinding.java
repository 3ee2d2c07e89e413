/*
 * Holds only the FrameLayout root of the fragment_about layout. Since no child is bound, bind
 * performs no lookup and cannot report a missing id.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout fragment_about, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentAboutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params only. The root is added to parent afterwards
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // A view that is not a FrameLayout makes this cast throw ClassCastException.
        return new FragmentAboutBinding((FrameLayout) rootView);
    }
}
