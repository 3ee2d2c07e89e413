/*
 * Binds kt_fragment_sign_up: a LinearLayout root, five TextInputLayout fields, one MaterialButton
 * and two plain Button fields. bind is the single path to the private constructor. It is used by
 * both inflate overloads and by callers holding an already inflated view. It checks the eight ids
 * one after another in field order and stops at the first that is absent, so a returned binding
 * has no null field.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The binding of layout kt_fragment_sign_up, written by hand in the form of a generated ViewBinding: each
 * view with an id, found when the layout is bound.
 */
public final class FragmentSignUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout edSignUpFirstName;

    @NonNull
    public final TextInputLayout edSignUpLastName;

    @NonNull
    public final TextInputLayout edSignUpPhoneNumber;

    @NonNull
    public final TextInputLayout edSignUpPassword;

    @NonNull
    public final TextInputLayout edSignUpRetryPassword;

    /**
     * Unlike btnSignedUpBefore and btnPolicy, this is typed as MaterialButton. The view with id
     * btnSignUp must be that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final MaterialButton btnSignUp;

    @NonNull
    public final Button btnSignedUpBefore;

    @NonNull
    public final Button btnPolicy;

    private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout edSignUpFirstName, @NonNull TextInputLayout edSignUpLastName, @NonNull TextInputLayout edSignUpPhoneNumber, @NonNull TextInputLayout edSignUpPassword, @NonNull TextInputLayout edSignUpRetryPassword, @NonNull MaterialButton btnSignUp, @NonNull Button btnSignedUpBefore, @NonNull Button btnPolicy) {
        this.rootView = rootView;
        this.edSignUpFirstName = edSignUpFirstName;
        this.edSignUpLastName = edSignUpLastName;
        this.edSignUpPhoneNumber = edSignUpPhoneNumber;
        this.edSignUpPassword = edSignUpPassword;
        this.edSignUpRetryPassword = edSignUpRetryPassword;
        this.btnSignUp = btnSignUp;
        this.btnSignedUpBefore = btnSignedUpBefore;
        this.btnPolicy = btnPolicy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root is neither attached nor
     * given layout params from a container. Adding getRoot() to a container is left to the caller.
     */
    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view the layout root. If the inflater
     * attached the view, it would return the parent instead, and bind would then search the wrong
     * tree. A true attachToParent with a null parent fails with NullPointerException at addView.
     */
    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt_fragment_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The int id local is reassigned before each lookup, so the throw after it names the id that
     * just failed. Example: if both edSignUpPassword and btnPolicy are missing, only
     * edSignUpPassword is reported, because its check runs first.
     */
    @NonNull
    public static FragmentSignUpBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.edSignUpFirstName;
        TextInputLayout edSignUpFirstName = rootView.findViewById(id);
        if (edSignUpFirstName == null) {
            throw missing(rootView, id);
        }
        id = R.id.edSignUpLastName;
        TextInputLayout edSignUpLastName = rootView.findViewById(id);
        if (edSignUpLastName == null) {
            throw missing(rootView, id);
        }
        id = R.id.edSignUpPhoneNumber;
        TextInputLayout edSignUpPhoneNumber = rootView.findViewById(id);
        if (edSignUpPhoneNumber == null) {
            throw missing(rootView, id);
        }
        id = R.id.edSignUpPassword;
        TextInputLayout edSignUpPassword = rootView.findViewById(id);
        if (edSignUpPassword == null) {
            throw missing(rootView, id);
        }
        id = R.id.edSignUpRetryPassword;
        TextInputLayout edSignUpRetryPassword = rootView.findViewById(id);
        if (edSignUpRetryPassword == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnSignUp;
        MaterialButton btnSignUp = rootView.findViewById(id);
        if (btnSignUp == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnSignedUpBefore;
        Button btnSignedUpBefore = rootView.findViewById(id);
        if (btnSignedUpBefore == null) {
            throw missing(rootView, id);
        }
        id = R.id.btnPolicy;
        Button btnPolicy = rootView.findViewById(id);
        if (btnPolicy == null) {
            throw missing(rootView, id);
        }
        // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
        // here.
        return new FragmentSignUpBinding((LinearLayout) rootView, edSignUpFirstName, edSignUpLastName, edSignUpPhoneNumber, edSignUpPassword, edSignUpRetryPassword, btnSignUp, btnSignedUpBefore, btnPolicy);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
