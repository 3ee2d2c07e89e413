package com.garsalio.patogh.presentation.auth.login

import androidx.lifecycle.MutableLiveData
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.event.EventLiveData
import com.garsalio.patogh.common.utils.state.ProgressState
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.model.response.ActivateResponse
import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.SignUpResponse
import com.garsalio.patogh.domain.model.response.login.LoginResponse
import com.garsalio.patogh.domain.repository.LoginRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    val repository: LoginRepository,
    private val appRepository: AppRepository,
    appLiveData: AppLiveData
) : BaseViewModel(appLiveData) {

    val progress: MutableLiveData<ProgressState> = MutableLiveData()

    val loginResult = EventLiveData<LoginResponse>()
    val sendMobileResult = EventLiveData<BaseResponse<*>>()
    val activateResult = EventLiveData<ActivateResponse>()

    private var delay = EventLiveData<BaseResponse<*>>()

    val signUpResult:EventLiveData<SignUpResponse> = EventLiveData()
    val signUpOtpResult:EventLiveData<SignUpResponse> = EventLiveData()

    /** What the sign-in steps share: the mobile, the sign-up fields and whether the user is new. */
    var dataFlow = AuthFlowData()

    fun sendResetMobile(number: String) {
        // The mobile number is stored before the request is built, so it stays in dataFlow
        // whatever the call returns.
        dataFlow.setMobile(number)
        callApi(
            apiEnum = AppApiEnum.SendMobile,
            liveData = sendMobileResult,
            networkCall = repository.resetSendMobile(number)
        )
    }


    fun callLogin(username: String, password: String) {
        callApi(
            apiEnum = AppApiEnum.Login,
            liveData = loginResult,
            networkCall = repository.login(username, password)
        ) {
            // The lambda receives the LoginResponse; its userId and session token are saved to
            // appCache, and the mobile signed in with, which the profile edit sends.
            appRepository.appCache.saveUserId(it.userId)
            appRepository.appCache.token = it.token
            appRepository.appCache.encryptedStorage.save(appRepository.appCache.phoneKey, username)
        }
    }

    /** Sends the code with the mobile; the account's user, session token and mobile are then saved. */
    fun callApiActivate(code: String) {
        callApi(AppApiEnum.SendCode, repository.activate(code, dataFlow.mobile), activateResult) { response ->
            // The !! throws when userId is null, so nothing is saved then.
            appRepository.appCache.saveUserId(response.userId!!)
            appRepository.appCache.token = response.token ?: ""
            appRepository.appCache.encryptedStorage.save(appRepository.appCache.phoneKey, dataFlow.mobile)
        }
    }
}
