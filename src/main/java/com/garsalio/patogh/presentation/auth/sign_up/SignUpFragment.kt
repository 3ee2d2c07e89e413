/*
 * Sign-up form screen. setupViews hands clicks and the keyboard Done action to listener objects.
 * submitSignUp reads the four inputs, saves them in the shared LoginViewModel's dataFlow, turns on
 * progress and calls the sign-up API. The response arrives in signUpResult, which
 * SignUpResultObserver watches. Loading events from appEventLiveData go to SignUpLoadingObserver.
 */
package com.garsalio.patogh.presentation.auth.sign_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.base.data.FragmentConfigurator
import com.garsalio.patogh.common.utils.state.ProgressState
import com.garsalio.patogh.common.utils.text
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.enum_.AppFragmentEnum
import com.garsalio.patogh.databinding.FragmentSignUpBinding
import com.garsalio.patogh.presentation.auth.login.LoginViewModel

class SignUpFragment : BaseFragment<FragmentSignUpBinding>() {


    override fun getFragmentConfig(): FragmentConfigurator = AppFragmentEnum.FORM

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpBinding =
        FragmentSignUpBinding::inflate


    /**
     * Activity-scoped, so dataFlow and signUpResult are shared with the other auth fragments of
     * the same activity.
     */
    val loginViewModel: LoginViewModel by activityViewModels()


    override fun observeAppLiveData() {
        super.observeAppLiveData()
        loginViewModel.signUpResult.observe(this, SignUpResultObserver(this))
        loginViewModel.appLiveData.appEventLiveData.observe(this, SignUpLoadingObserver(this))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.run {

            // go to login
            btnSignedUpBefore.setOnClickListener(SignUpLoginClickListener(this@SignUpFragment))


            // use (Done) key in keyboard as a click event for SignUpButton.
            edSignUpRetryPassword.editText!!.setOnEditorActionListener(SignUpEditorActionListener(this))

            btnPolicy.setOnClickListener(SignUpPolicyClickListener(this@SignUpFragment))

            btnSignUp.setOnClickListener(SignUpSubmitClickListener(this,this@SignUpFragment))

        }
    }

    companion object {
        val DEFAULT_FLAG = 0
    }


    /**
     * Does nothing when binding is null, for example after the view is destroyed.
     */
    fun submitSignUp() {

        binding?.run {
            with(loginViewModel) {

                val name = edSignUpFirstName.text()
                val familyName = edSignUpLastName.text()
                val phoneNumber = edSignUpPhoneNumber.text()
                val pass = edSignUpPassword.text()

                // Progress is set before the request starts, so loading shows for the whole call.
                progress.value = ProgressState(loading = true)
                // These values are kept in the shared view model, so they outlive this fragment.
                dataFlow.phoneNumber = phoneNumber
                dataFlow.name = name
                dataFlow.familyName = familyName
                dataFlow.pass = pass


                // The response goes to signUpResult, which SignUpResultObserver watches.
                callApi(
                    apiEnum = AppApiEnum.SignUp,
                    repository.signUp(phoneNumber, name, familyName, pass),
                    signUpResult
                )

            }

        }
    }
}
