package com.garsalio.patogh.presentation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.R
import com.garsalio.patogh.databinding.FragmentEditProfileBinding

class EditProfileFragment : BaseBindingFragment() {

    companion object {
        const val zero = 0
    }

    /// view model ///
    private val profileViewModel by activityViewModels<ProfileViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> FragmentEditProfileBinding
        get() = FragmentEditProfileBinding::inflate

    override fun observeViewModel() {
        super.observeViewModel()
        // Observers use the fragment itself as lifecycle owner, so they stay active until the
        // fragment is destroyed, not just its view.
        profileViewModel.responseData.observe(this, ResponseObserver(this))
        appLiveData().apply {
            loading.observe(this@EditProfileFragment, LoadingObserver(this@EditProfileFragment))
            events.observe(this@EditProfileFragment, EventObserver)
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            btnEditProfile.setOnClickListener(SubmitClickListener(this, this@EditProfileFragment))
        }
    }

    /**
     * Does nothing while the binding is null. Fields go in the order editProfile expects: first
     * name, last name, then ID code.
     */
    fun submitEditProfile() {
        binding?.apply {
            profileViewModel.editProfile(
                R.style.s0(edEditProfileFirstName),
                R.style.s0(edEditProfileLastName),
                R.style.s0(edEditProfileIdCode)
            )
        }
    }

}
