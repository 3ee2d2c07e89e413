/*
 * Shows the sign-in form and sends its credentials to the LoginViewModel shared with the host
 * activity. setupViews wires the keyboard action and buttons to listener classes that get the
 * binding or this fragment. Those listeners call submitLogin, which reads both fields and starts
 * the login call. observeAppLiveData subscribes observers to the login result and to the app event
 * stream.
 */
package com.garsalio.patogh.presentation.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.utils.text
import com.garsalio.patogh.databinding.FragmentLoginBinding

class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * The activity-scoped instance, so login results and progress events match those the
     * activity's base class receives.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding =
        FragmentLoginBinding::inflate

    override fun observeAppLiveData() {
        super.observeAppLiveData()
        viewModel.loginResult.observe(this, LoginResultObserver(this))
        viewModel.appLiveData.appEventLiveData.observe(this, ProgressObserver(this))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The !! throws when the password field has no inner EditText.
            etLoginPass.editText!!.setOnEditorActionListener(
                EditorActionListener(this)
            )
            btnLogin.setOnClickListener(SubmitClickListener(this, this@LoginFragment))
            btnForgetPassword.setOnClickListener(ForgetPasswordClickListener(this@LoginFragment))
            btnSignUp.setOnClickListener(SignUpClickListener(this@LoginFragment))
        }
    }

    /**
     * Internal so the listener classes in this package can call it; nothing is sent while binding
     * is null.
     */
    internal fun submitLogin() {
        binding?.apply {
            val username = etLoginUser.text()
            val password = etLoginPass.text()
            // On success the view model saves the user id, token and this username before
            // loginResult emits.
            viewModel.callLogin(username, password)
        }
    }
}
