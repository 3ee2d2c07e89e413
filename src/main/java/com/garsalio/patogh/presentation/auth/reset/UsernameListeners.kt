/*
 * Wires the mobile step of the password reset. The keyboard action clicks btnResetMobileSend,
 * whose listener passes the field's text to the view model's sendResetMobile.
 * UsernameStateObserver keeps that button disabled while a SendMobile call loads. A reply marks
 * the shared flow data as a reset and then moves on to the code step.
 */
package com.garsalio.patogh.presentation.auth.reset

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.text
import com.garsalio.patogh.databinding.FragmentUsernameBinding
import com.garsalio.patogh.domain.model.response.BaseResponse

/** Keeps the send button off while the mobile is being sent. */
class UsernameStateObserver(private val fragment: UsernameFragment) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // Only SendMobile loads affect the button; a null isLoading re-enables it.
        if (value.api == AppApiEnum.SendMobile)
            fragment.binding?.btnResetMobileSend?.isEnabled = value.isLoading != true
    }
}

/** Once the code is sent to the mobile, goes to the code step, for a password reset. */
class UsernameViewModelObserver(private val fragment: UsernameFragment) : Observer<BaseResponse<*>> {
    override fun onChanged(value: BaseResponse<*>) {
        // Set before the navigation, so the code step finds the shared flow marked as a reset
        // rather than a sign-up.
        fragment.loginViewModel.dataFlow.isNewUser = false
        fragment.findNavController().navigate(R.id.action_usernameFragment_to_confirmCodeFragment)
    }
}

/** The keyboard's action on the mobile sends it, as the button does. */
class UsernameEditorActionListener(private val binding: FragmentUsernameBinding) : TextView.OnEditorActionListener {
    /**
     * Returns the result of the button's click, so the keyboard action counts as handled when the
     * button has a listener.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        binding.btnResetMobileSend.performClick()
}

/** Sends the mobile that the code goes to. */
class UsernameSendClickListener(private val binding: FragmentUsernameBinding, private val fragment: UsernameFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.loginViewModel.sendResetMobile(binding.etResetMobile.text())
    }
}
