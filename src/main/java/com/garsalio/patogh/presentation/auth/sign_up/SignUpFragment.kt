package com.garsalio.patogh.presentation.auth.sign_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.R
import com.garsalio.patogh.common.base.type.FragmentType
import com.garsalio.patogh.common.model.state.ProgressState
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.enum_.AppFragmentEnum
import com.garsalio.patogh.databinding.FragmentSignUpBinding
import com.garsalio.patogh.presentation.auth.login.LoginViewModel

class SignUpFragment : SignUpBaseFragment<FragmentSignUpBinding>() {


    override fun getFragmentType(): FragmentType = AppFragmentEnum.FORM

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpBinding
        get() = FragmentSignUpBinding::inflate


    /**
     * Activity scope lets signUpResult and dataFlow be shared with the other auth fragments of the
     * same activity.
     */
    val loginViewModel: LoginViewModel by activityViewModels()


    override fun observeData() {
        super.observeData()
        loginViewModel.signUpResult.observe(this, SignUpStateObserver(this))
        // signUpResult is filled by the callApi in submitSignUp.
        baseViewModel.appLiveData.observe(this, SignUpResultObserver(this))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        (binding as FragmentSignUpBinding?)?.run {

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
     * Reads the form, stores the values on the shared view model, then starts the sign-up request.
     */
    fun submitSignUp() {

        (binding as FragmentSignUpBinding?)?.run {
            with(loginViewModel) {

                val name = R.style.s0(edSignUpFirstName)
                val familyName = R.style.s0(edSignUpLastName)
                val phoneNumber = R.style.s0(edSignUpPhoneNumber)
                val pass = R.style.s0(edSignUpPassword)

                // Loading is switched on before the request starts.
                progress.value = ProgressState(loading = true)
                // The entered values are kept in dataFlow so they stay on the shared view model
                // after this fragment is gone.
                dataFlow.phoneNumber = phoneNumber
                dataFlow.name = name
                dataFlow.familyName = familyName
                dataFlow.pass = pass


                // The response goes to signUpResult, which SignUpStateObserver watches.
                callApi(
                    apiName = AppApiEnum.SignUp,
                    repository.signUp(phoneNumber, name!!, familyName!!, pass!!),
                    signUpResult
                )

            }

        }
    }
}
