/*
 * Four callbacks serve the edit-profile screen. ResponseObserver toasts the description of every
 * reply, while LoadingObserver and ErrorObserver act only on events tagged AppApiEnum.EditProfile,
 * and SubmitClickListener starts the edit through the fragment. The loading observer and the click
 * listener share one piece of state, the enabled flag of btnEditProfile. A tap during a running
 * call is ignored because the button is off until loading ends.
 */
package com.garsalio.patogh.presentation.profile

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.logE
import com.garsalio.patogh.databinding.FragmentEditProfileBinding
import com.garsalio.patogh.domain.model.response.BaseResponse

/** Shows the server's answer to the edit. */
class ResponseObserver(private val fragment: EditProfileFragment) : Observer<BaseResponse<*>> {
    override fun onChanged(value: BaseResponse<*>) {
        Toast.makeText(fragment.requireContext(), value.description, Toast.LENGTH_LONG).show()
    }
}

/** Keeps the save button off while the edit is under way. */
class LoadingObserver(private val fragment: EditProfileFragment) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // isLoading is compared with true, so a null flag counts as not loading and turns the
        // button back on. A null binding, when the view is gone, skips the update.
        if (value.api == AppApiEnum.EditProfile) fragment.binding?.btnEditProfile?.isEnabled = value.isLoading != true
    }
}

/** Logs a failed edit; the activity shows its message. */
object ErrorObserver : Observer<ApiError> {
    override fun onChanged(value: ApiError) {
        if (value.api == AppApiEnum.EditProfile) "edit profile failed: ${value.error} ${value.message}".logE("editProfile")
    }
}

/** Sends the edit. */
class SubmitClickListener(private val binding: FragmentEditProfileBinding, private val fragment: EditProfileFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Checking the flag here stops a second submit while a call is running, even if the click
        // itself still arrives.
        if (binding.btnEditProfile.isEnabled) fragment.submitEditProfile()
    }
}
