/*
 * Holds the login screen's observers and listeners as separate classes, each keeping a reference
 * to the LoginFragment or its binding. The keyboard action on the password performs a click on
 * btnLogin, and that click calls submitLogin. ProgressObserver disables btnLogin while a Login
 * call is loading, so the click does nothing until the call ends. A LoginResponse reaching
 * LoginResultObserver replaces the sign-in activity with the main one.
 */
package com.garsalio.patogh.presentation.auth.login

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.databinding.FragmentLoginBinding
import com.garsalio.patogh.domain.model.response.login.LoginResponse
import com.garsalio.patogh.presentation.main.MainActivity

/** Opens the main screen after a good login and closes the sign-in screens. */
class LoginResultObserver(private val fragment: LoginFragment) : Observer<LoginResponse> {
    /**
     * Every emitted response counts as success here; the observer does not look inside value.
     */
    override fun onChanged(value: LoginResponse) {
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}

/** Keeps the login button off while the login is under way. */
class ProgressObserver(private val fragment: LoginFragment) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // Loading states of other calls are ignored. A null isLoading counts as not loading and
        // re-enables the button.
        if (value.api == AppApiEnum.Login) fragment.binding?.btnLogin?.isEnabled = value.isLoading != true
    }
}

/** The keyboard's action on the password logs in, as the button does. */
class EditorActionListener(private val binding: FragmentLoginBinding) : TextView.OnEditorActionListener {
    /**
     * Returns performClick's result, which is true when the button has a click listener; this
     * tells the keyboard that the action was handled.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        binding.btnLogin.performClick()
}

/** Sends the login. */
class SubmitClickListener(private val binding: FragmentLoginBinding, private val fragment: LoginFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // performClick still reaches this listener on a disabled button, so this check stops a
        // second send while a login is loading.
        if (binding.btnLogin.isEnabled) fragment.submitLogin()
    }
}

/** Goes to the reset step, which asks for the mobile. */
class ForgetPasswordClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_loginFragment_to_usernameFragment)
    }
}

/** Goes to sign-up. */
class SignUpClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_loginFragment_to_signUpFragment)
    }
}
