/*
 * Collects first name, last name and ID code from the edit-profile form and passes them to
 * ProfileViewModel.editProfile. The view model is scoped to the activity, so other fragments in
 * the same activity share it. observeAppLiveData registers observers for the view model's
 * responseData and for the shared loading and error streams. setupViews attaches the submit
 * listener.
 */
package com.garsalio.patogh.presentation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.utils.text
import com.garsalio.patogh.databinding.FragmentEditProfileBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class EditProfileFragment : Hilt_EditProfileFragment<FragmentEditProfileBinding>() {

    companion object {
        const val zero = 0
    }

    /// view model ///
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditProfileBinding =
        FragmentEditProfileBinding::inflate

    override fun observeAppLiveData() {
        super.observeAppLiveData()
        // The fragment itself is the lifecycle owner, so the observer stops receiving updates once
        // the fragment is destroyed.
        profileViewModel.responseData.observe(this, ResponseObserver(this))
        getAppLiveData().apply {
            apiLoadingLiveData.observe(this@EditProfileFragment, LoadingObserver(this@EditProfileFragment))
            apiErrorLiveData.observe(this@EditProfileFragment, ErrorObserver)
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The listener receives both the binding and the fragment.
            btnEditProfile.setOnClickListener(SubmitClickListener(this, this@EditProfileFragment))
        }
    }

    /**
     * The values are read in the order first name, last name, ID code to match editProfile's
     * parameters; if the binding is null, nothing is sent.
     */
    fun submitEditProfile() {
        binding?.apply {
            profileViewModel.editProfile(
                edEditProfileFirstName.text(),
                edEditProfileLastName.text(),
                edEditProfileIdCode.text()
            )
        }
    }

}
