/*
 * Binds fragment_profile, whose only looked-up view is the TextView tvAppVersion under a
 * LinearLayout root. inflate goes through bind, which throws a NullPointerException naming the id
 * if that TextView is missing, so a returned binding always holds both views.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;

/**
 * The binding of layout fragment_profile, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAppVersion;

    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppVersion) {
        this.rootView = rootView;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation. Attaching is done with
     * addView afterwards so that bind receives the layout root. attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvAppVersion;
        TextView tvAppVersion = rootView.findViewById(id);
        if (tvAppVersion == null) {
            throw missing(rootView, id);
        }
        // The cast requires the given root view to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return new FragmentProfileBinding((LinearLayout) rootView, tvAppVersion);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
