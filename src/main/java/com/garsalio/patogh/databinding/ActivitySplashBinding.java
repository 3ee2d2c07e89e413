/*
 * Inflates or binds the activity_splash layout and exposes its LinearLayout root, a ProgressBar
 * and a TextView with id tvAppVersion. Both inflate overloads go through bind, which looks both
 * children up under the root in a fixed order and throws at the first one absent. A built binding
 * therefore never holds a null field.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout activity_splash, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvAppVersion;

    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull TextView tvAppVersion) {
        this.rootView = rootView;
        this.progress = progress;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent without attaching keeps the returned view the layout root, which is what
        // bind expects. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The single id variable is reused so the throw reports whichever lookup failed; if both
        // views are absent, only progress is named because it is checked first.
        int id;
        id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvAppVersion;
        TextView tvAppVersion = rootView.findViewById(id);
        if (tvAppVersion == null) {
            throw missing(rootView, id);
        }
        return new ActivitySplashBinding((LinearLayout) rootView, progress, tvAppVersion);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the int id into a readable name of the package:type/entry form, so
        // the message names the layout id rather than a number.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
