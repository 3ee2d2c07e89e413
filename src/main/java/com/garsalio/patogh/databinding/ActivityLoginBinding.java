/*
 * Binds activity_login: inflate builds the layout and passes its root to bind, which finds the nav
 * host container by id and fails at once if it is missing.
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
 * The binding of layout activity_login, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView navHostLoginActivity;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView navHostLoginActivity) {
        this.rootView = rootView;
        this.navHostLoginActivity = navHostLoginActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so bind runs on the layout's own root; it is
        // then added by hand when asked.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.navHostLoginActivity;
        FragmentContainerView navHostLoginActivity = rootView.findViewById(id);
        if (navHostLoginActivity == null) {
            throw missing(rootView, id);
        }
        // The root of activity_login must be a LinearLayout, or this cast throws.
        return new ActivityLoginBinding((LinearLayout) rootView, navHostLoginActivity);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message names the missing view by its resource name.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
