/*
 * Shows the app's version name on the profile screen. The only observers it has are the ones
 * BaseFragment registers.
 */
package com.garsalio.patogh.presentation.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.databinding.FragmentProfileBinding

class ProfileFragment : BaseFragment<FragmentProfileBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding =
        FragmentProfileBinding::inflate

    override fun observeAppLiveData() {
        super.observeAppLiveData()
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews(view: View, savedInstanceState: Bundle?) {

        binding?.apply {
            // requireContext throws if the fragment is not attached to a context.
            tvAppVersion.text = AppUtils.getVersionName(requireContext())
        }
    }
}
