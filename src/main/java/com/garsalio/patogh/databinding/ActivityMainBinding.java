/*
 * Turns the kt_activity_main layout into an object holding its LinearLayout root and the
 * FragmentContainerView with id navHostMainActivity. Both inflate overloads end in bind, which
 * looks that child up under the root and fails fast with a NullPointerException naming the missing
 * id, so a returned binding never holds a null field.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout kt_activity_main, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView navHostMainActivity;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView navHostMainActivity) {
        this.rootView = rootView;
        this.navHostMainActivity = navHostMainActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build the root's layout params from
        // parent while still returning the layout's own root, which bind needs. Attaching is done
        // by hand below, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.kt_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.navHostMainActivity;
        FragmentContainerView navHostMainActivity = rootView.findViewById(id);
        if (navHostMainActivity == null) {
            throw missing(rootView, id);
        }
        // The cast throws ClassCastException if bind is given a view whose type is not
        // LinearLayout.
        return new ActivityMainBinding((LinearLayout) rootView, navHostMainActivity);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
