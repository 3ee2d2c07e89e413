package com.garsalio.patogh.presentation.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.response.IntroResponse
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.repository.LoginRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    val loginRepository: LoginRepository,
    val appRepository: AppRepository,
    appLiveData: AppLiveData
) :
    BaseViewModel(appLiveData) {

    val introLiveData = MutableLiveData<IntroResponse>()


    /**
     * Runs on the IO dispatcher and returns the launched Job.
     */
    fun callApiIntro(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        // The API is called when there is no token or the network is up. Only a saved token with
        // no network uses the cache.
        if (appRepository.appCache.token.isEmpty() || AppUtils.isNetworkAvailable(context)) {
            callApi(AppApiEnum.Intro, loginRepository.intro(), introLiveData) {
                // kept for a later start without a network
                appRepository.appCache.storeUrl = it.storeUrl ?: ""
                appRepository.appCache.profileUrl = it.profileUrl ?: ""
                appRepository.appCache.leagueUrl = it.leagueUrl ?: ""
            }
        }
        else {
            // Offline with a saved token: answer from the cached intro values, on the main thread,
            // where a LiveData may be set
            withContext(Dispatchers.Main) {
                // The addresses come from the last intro, and the last field is null.
                introLiveData.value = IntroResponse(
                    appRepository.appCache.storeUrl,
                    appRepository.appCache.profileUrl,
                    appRepository.appCache.leagueUrl,
                    null
                )
            }
        }
    }

}
