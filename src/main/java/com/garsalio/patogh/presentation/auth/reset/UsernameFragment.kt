/*
 * Lets the user request a password reset by entering a mobile number on a form screen. The
 * fragment shares an activity-scoped LoginViewModel, so it reads the same state as the other auth
 * screens. Results from sendMobileResult and app events are handed to observer classes that
 * receive this fragment. The keyboard action and the send button are wired to listener objects
 * that receive the binding.
 */
package com.garsalio.patogh.presentation.auth.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.base.data.FragmentConfigurator
import com.garsalio.patogh.common.utils.enum_.AppFragmentEnum
import com.garsalio.patogh.databinding.FragmentUsernameBinding
import com.garsalio.patogh.presentation.auth.login.LoginViewModel

class UsernameFragment : BaseFragment<FragmentUsernameBinding>() {
    override fun getFragmentConfig(): FragmentConfigurator = AppFragmentEnum.FORM

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentUsernameBinding =
        FragmentUsernameBinding::inflate


    /**
     * Scoped to the host activity, so every auth fragment in that activity gets this same instance
     * and its results.
     */
    val loginViewModel: LoginViewModel by activityViewModels()
    override fun observeAppLiveData() {
        super.observeAppLiveData()
        // Passing the fragment as lifecycle owner stops delivery once it is destroyed.
        loginViewModel.appLiveData.appEventLiveData.observe(this,UsernameStateObserver(this@UsernameFragment))
        loginViewModel.sendMobileResult.observe(this,UsernameViewModelObserver(this@UsernameFragment))
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.run {

            etResetMobile.editText?.setOnEditorActionListener(UsernameEditorActionListener(this))


            btnResetMobileSend.setOnClickListener(UsernameSendClickListener(this, this@UsernameFragment))
        }
    }

    companion object {
        val DEFAULT_FLAG = 0
    }


}
