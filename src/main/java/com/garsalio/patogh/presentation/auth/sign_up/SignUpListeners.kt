/*
 * Wires the sign-up screen: observers for the sign-up result and its loading state, and listeners
 * for login, the terms page, the keyboard action and submit. Submit runs submitSignUp only while
 * btnSignUp is enabled. SignUpLoadingObserver disables that button while a SignUp call runs and
 * copies the loading state into the view model's progress. A SignUpResponse marks the shared flow
 * data as a new user and moves on to the code step.
 */
package com.garsalio.patogh.presentation.auth.sign_up

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.state.ProgressState
import com.garsalio.patogh.databinding.FragmentSignUpBinding
import com.garsalio.patogh.domain.model.response.SignUpResponse

/** Once the account is made and its code sent, goes to the code step, for a new user. */
class SignUpResultObserver(private val fragment: SignUpFragment) : Observer<SignUpResponse> {
    override fun onChanged(value: SignUpResponse) {
        // Set before navigating, so the code step sees the flow as a new sign-up rather than a
        // reset.
        fragment.loginViewModel.dataFlow.isNewUser = true
        fragment.findNavController().navigate(R.id.action_signUpFragment_to_confirmCodeFragment)
    }
}

/** Follows the sign-up request: the progress state and the button. */
class SignUpLoadingObserver(private val fragment: SignUpFragment) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // Loading changes of other calls are ignored, leaving progress and the button as they
        // were.
        if (value.api != AppApiEnum.SignUp) return
        // A null isLoading counts as done here, as it does for the button below. Each change
        // replaces progress with a new ProgressState.
        fragment.loginViewModel.progress.value = ProgressState(loading = value.isLoading == true)
        fragment.binding?.btnSignUp?.isEnabled = value.isLoading != true
    }
}

/** Back to login, for a user who has an account. */
class SignUpLoginClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pops sign-up off the back stack, returning to the login screen that opened it instead of
        // stacking a new one.
        fragment.findNavController().popBackStack()
    }
}

/** The keyboard's action on the last field signs up, as the button does. */
class SignUpEditorActionListener(private val binding: FragmentSignUpBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        binding.btnSignUp.performClick()
}

/** Opens the store's terms page, on the web API's server. */
class SignUpPolicyClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This is plain concatenation, so base_url must end in a slash; otherwise policy is joined
        // onto its last path segment.
        val url = fragment.getString(R.string.base_url) + "policy"
        // startActivity throws ActivityNotFoundException when no app on the device can open the
        // page.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** Sends the sign-up. */
class SignUpSubmitClickListener(private val binding: FragmentSignUpBinding, private val fragment: SignUpFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The enabled check keeps a keyboard action from sending a second sign-up while one is
        // loading.
        if (binding.btnSignUp.isEnabled) fragment.submitSignUp()
    }
}
