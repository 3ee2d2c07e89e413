/*
 * Sends profile edits through BaseViewModel.callApi, tagged with AppApiEnum.EditProfile, and
 * delivers the result into responseData, which EditProfileFragment observes. Logout only
 * overwrites the cached user token.
 */
package com.garsalio.patogh.presentation.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.event.EventLiveData
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.repository.LoginRepository
import com.garsalio.patogh.domain.repository.UserRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val appRepository: AppRepository,
    private val loginRepository: LoginRepository,
    userRepository: UserRepository,
    appLiveData: AppLiveData,
) : BaseViewModel(appLiveData) {

    val profileData = MutableLiveData<Any>()
    val sessionData = MutableLiveData<Any>()
    val responseData = EventLiveData<BaseResponse<*>>()
    val editProfileData = EventLiveData<BaseResponse<*>>()

    /**
     * Runs in viewModelScope and is cancelled with the view model; callers await the Deferred,
     * which always yields true once the token is overwritten.
     */
    fun logoutCurrentSessionAsync(): Deferred<Boolean> = viewModelScope.async {
        appRepository.appCache.userToken = ""
        true
    }

    fun editProfile(name: String, familyName: String, nationalCode: String) {
        // If no phone is stored under phoneKey, an empty string is sent instead, so the request
        // still goes out.
        val phone =
            appRepository.appCache.encryptedStorage.load<String>(appRepository.appCache.phoneKey) ?: ""
        // The repository call is evaluated as an argument before callApi runs.
        callApi(
            AppApiEnum.EditProfile,
            loginRepository.editProfile(name, familyName, phone, nationalCode),
            responseData
        )
    }
}
