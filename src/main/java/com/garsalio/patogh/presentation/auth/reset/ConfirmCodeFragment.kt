/*
 * Runs a confirm-code step of an auth flow: the user types a code into five fields, submits it for
 * activation, or asks for it again once a 120-second countdown ends. The fragment shares
 * LoginViewModel with its activity. It reads the stored mobile and new-user flag from the view
 * model's dataFlow, and observes four result LiveData through observer classes that get the
 * fragment. setupViews starts the timer and wires the listeners, and the public methods below are
 * what those listeners call to submit, resend or go back.
 */
package com.garsalio.patogh.presentation.auth.reset

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.base.data.FragmentConfigurator
import com.garsalio.patogh.common.utils.AfterTextChangedWatcher
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.enum_.AppFragmentEnum
import com.garsalio.patogh.databinding.FragmentConfirmCodeBinding
import com.garsalio.patogh.presentation.auth.login.LoginViewModel

class ConfirmCodeFragment : BaseFragment<FragmentConfirmCodeBinding>() {

    override fun getFragmentConfig(): FragmentConfigurator = AppFragmentEnum.FORM
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentConfirmCodeBinding =
        FragmentConfirmCodeBinding::inflate
    val loginViewModel: LoginViewModel by activityViewModels()
    var enteredCode = ""

    /** Keeps "resend" off for 120 s after a code was sent, counting down on it. */
    val resendTimer =
        object : CountDownTimer(120000, 1000) {
            // Dividing by 1000 truncates, so with 119500 ms left the text shows 119. Disabling on
            // every tick keeps resend off for the whole run.
            override fun onTick(millisUntilFinished: Long) {
                binding?.etResend?.apply {
                    text = String.format(getString(R.string.send_code_again_after_d_second), millisUntilFinished / 1000)
                    isEnabled = false
                }
            }

            // Restores the plain send label and lets the user tap resend again.
            override fun onFinish() {
                binding?.etResend?.apply {
                    text = getString(R.string.send_code)
                    isEnabled = true
                }
            }
        }

    override fun observeAppLiveData() {
        super.observeAppLiveData()
        // Each observer uses the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        loginViewModel.appLiveData.appEventLiveData.observe(this, AppLiveDataObserver(this))
        loginViewModel.signUpOtpResult.observe(this, SignUpOtpObserver(this))
        loginViewModel.activateResult.observe(this, ActivateObserver(this))
        loginViewModel.sendMobileResult.observe(this, SendMobileObserver(this))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // The countdown restarts whenever views are set up, so resend is blocked right after
        // arriving here.
        resendTimer.start()
        binding?.apply {
            tvConfirmCodeTitle.text = String.format(
                getString(R.string.enter_send_code_d_number),
                loginViewModel.dataFlow.mobile
            )
            // Only the last code field reacts to the keyboard's editor action.
            etCode5.setOnEditorActionListener(EditorActionListener(this))
            btnSend.setOnClickListener(SubmitClickListener(this@ConfirmCodeFragment, this))
            etResend.setOnClickListener(ResendClickListener(this@ConfirmCodeFragment))
            etChangeUsername.setOnClickListener(NavigateBackClickListener(this@ConfirmCodeFragment))
            val editTexts = listOf(etCode1, etCode2, etCode3, etCode4, etCode5)
            // After typing into field 2 (index 1), focus moves to field 3, and clearing field 2
            // moves focus back to field 1. The first field never moves back and the last field
            // never moves forward.
            editTexts.forEachIndexed { index, editText ->
                editText.addTextChangedListener(AfterTextChangedWatcher {
                    // Focus is cleared before focus is requested on a neighbour, so the field just
                    // edited does not stay focused.
                    editText.clearFocus()
                    if (it.isNotBlank()) {
                        if (index != editTexts.lastIndex) {
                            editTexts[index + 1].requestFocus()
                        }
                    } else {
                        if (index != 0) {
                            editTexts[index - 1].requestFocus()
                        }
                    }
                })
            }
        }
    }

    fun navigateBack() {
        findNavController().navigate(ConfirmCodeNavDirections(true))
    }

    fun submitCode(code: String) {
        binding?.apply {
            // The activation result comes back through activateResult, which is observed above.
            // The null binding check skips the call once the views are gone.
            loginViewModel.callApiActivate(code)
        }
    }

    fun signUpOrResendCode() {
        binding?.apply {
            // New users have the whole sign-up request repeated with the stored mobile, name, last
            // name and password, and the result goes to signUpOtpResult. Existing users only get the
            // code resent to the stored mobile.
            if (loginViewModel.dataFlow.isNewUser) {
                loginViewModel.apply {
                    callApi(
                        AppApiEnum.SignUp,
                        repository.signUp(
                            dataFlow.mobile,
                            dataFlow.name,
                            dataFlow.lastName,
                            dataFlow.pass
                        ),
                        signUpOtpResult
                    )
                }
            } else {
                loginViewModel.sendResetMobile(loginViewModel.dataFlow.mobile)
            }
        }
    }
}
