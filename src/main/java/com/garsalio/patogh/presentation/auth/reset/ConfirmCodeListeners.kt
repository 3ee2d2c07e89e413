/*
 * Holds the code screen's listeners and observers, each a small class around ConfirmCodeFragment
 * or its binding. The code is read from five boxes into enteredCode and passed to submitCode, and
 * btnSend is disabled while a SendCode call loads. When a new code arrives, from either a sign-up
 * reply or a reset reply, the fragment's resendTimer restarts. An ActivateResponse replaces the
 * sign-in activity with the main one.
 */
package com.garsalio.patogh.presentation.auth.reset

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.databinding.FragmentConfirmCodeBinding
import com.garsalio.patogh.domain.model.response.ActivateResponse
import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.SignUpResponse
import com.garsalio.patogh.presentation.main.MainActivity

/** Back to the number step; changeNumber tells it that the user asked to change the number. */
class ConfirmCodeNavDirections(private val changeNumber: Boolean) : NavDirections {
    override fun getActionId(): Int = R.id.action_confirmCodeFragment_to_usernameFragment
    /**
     * The flag is stored under the key changeNumber, so the number step must read that same key.
     */
    override fun getArguments() = android.os.Bundle().apply { putBoolean("changeNumber", changeNumber) }
}

/** Keeps the send button off while the code is being checked. */
class AppLiveDataObserver(private val fragment: ConfirmCodeFragment) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // Only SendCode loading changes the button; a null isLoading leaves it enabled.
        if (value.api == AppApiEnum.SendCode) fragment.binding?.btnSend?.isEnabled = value.isLoading != true
    }
}

/** A new code was sent for the sign-up: "resend" waits again. */
class SignUpOtpObserver(private val fragment: ConfirmCodeFragment) : Observer<SignUpResponse> {
    override fun onChanged(value: SignUpResponse) {
        fragment.resendTimer.start()
    }
}

/** A new code was sent for the reset: "resend" waits again. */
class SendMobileObserver(private val fragment: ConfirmCodeFragment) : Observer<BaseResponse<*>> {
    override fun onChanged(value: BaseResponse<*>) {
        fragment.resendTimer.start()
    }
}

/** The account is active and signed in: opens the main screen and closes the sign-in screens. */
class ActivateObserver(private val fragment: ConfirmCodeFragment) : Observer<ActivateResponse> {
    override fun onChanged(value: ActivateResponse) {
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // finish() takes the sign-in activity off the back stack, so pressing back on the main
        // screen does not return to the code step.
        activity.finish()
    }
}

/** The keyboard's action on the last box sends the code, as the button does. */
class EditorActionListener(private val binding: FragmentConfirmCodeBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        binding.btnSend.performClick()
}

/** Sends the five digits as the code. */
class SubmitClickListener(private val fragment: ConfirmCodeFragment, private val binding: FragmentConfirmCodeBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        with(binding) {
            // The boxes are joined in order with no separator, so an empty box shortens the code.
            // For example, 1, 2, empty, 4, 5 gives 1245.
            fragment.enteredCode = listOf(etCode1, etCode2, etCode3, etCode4, etCode5).joinToString("") { it.text.toString() }
        }
        // Sends the value just stored on the fragment, so enteredCode and the submitted code are
        // always the same string.
        fragment.submitCode(fragment.enteredCode)
    }
}

/** Sends the code again. */
class ResendClickListener(private val fragment: ConfirmCodeFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.signUpOrResendCode()
}

/** Back to the number step, to change the number. */
class NavigateBackClickListener(private val fragment: ConfirmCodeFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.navigateBack()
}
