package com.garsalio.patogh.presentation.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.AppLiveData
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.response.IntroResponse
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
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
            callApi(AppApiEnum.Intro, loginRepository.intro(), introLiveData)
        }
        else {
            // Offline with a saved token: answer from the cached intro values
            withContext(Dispatchers.IO) {
                // Version, name and code come from the cache, and the last field is null.
                introLiveData.value = IntroResponse(
                    appRepository.appCache.version,
                    appRepository.appCache.name,
                    appRepository.appCache.code,
                    null
                )
            }
        }
    }

}
