/*
 * Turns the kt_fragment_edit_profile layout into an object that holds its LinearLayout root, three
 * TextInputLayout fields and one MaterialButton. Both inflate overloads end in bind. bind looks up
 * every id under the root and throws on the first one that is missing. Only after all lookups
 * succeed does it call the private constructor, so a returned binding never has a null field.
 */
package com.garsalio.patogh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garsalio.patogh.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of layout kt_fragment_edit_profile, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout edEditProfileFirstName;

    @NonNull
    public final TextInputLayout edEditProfileLastName;

    @NonNull
    public final TextInputLayout edEditProfileIdCode;

    @NonNull
    public final MaterialButton btnEditProfile;

    private FragmentEditProfileBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout edEditProfileFirstName, @NonNull TextInputLayout edEditProfileLastName, @NonNull TextInputLayout edEditProfileIdCode, @NonNull MaterialButton btnEditProfile) {
        this.rootView = rootView;
        this.edEditProfileFirstName = edEditProfileFirstName;
        this.edEditProfileLastName = edEditProfileLastName;
        this.edEditProfileIdCode = edEditProfileIdCode;
        this.btnEditProfile = btnEditProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when a parent is given. The parent then only supplies
     * layout params, and the inflater returns the layout root rather than the parent. The root is
     * then added by hand. With attachToParent true, parent must be non-null for addView.
     */
    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt_fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditProfileBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.edEditProfileFirstName;
        TextInputLayout edEditProfileFirstName = rootView.findViewById(id);
        if (edEditProfileFirstName == null) {
            throw missing(rootView, id);
        }
        id = R.id.edEditProfileLastName;
        TextInputLayout edEditProfileLastName = rootView.findViewById(id);
        if (edEditProfileLastName == null) {
            throw missing(rootView, id);
        }
        id = R.id.edEditProfileIdCode;
        TextInputLayout edEditProfileIdCode = rootView.findViewById(id);
        if (edEditProfileIdCode == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnEditProfile;
        MaterialButton btnEditProfile = rootView.findViewById(id);
        if (btnEditProfile == null) {
            throw missing(rootView, id);
        }
        // The cast throws ClassCastException if the given view is not a LinearLayout, even after
        // every id was found.
        return new FragmentEditProfileBinding((LinearLayout) rootView, edEditProfileFirstName, edEditProfileLastName, edEditProfileIdCode, btnEditProfile);
    }

    /**
     * Returns the exception instead of throwing it, so each check reads throw missing(...) and the
     * compiler sees that branch end. getResourceName turns the int id into its package:type/entry
     * name, so the message names the lookup that failed.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
