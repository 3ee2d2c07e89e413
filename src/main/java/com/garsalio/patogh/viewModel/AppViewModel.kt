package com.garsalio.patogh.viewModel

import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.event.EventLiveData
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.repository.FireBaseRepository
import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import com.garsalio.patogh.domain.model.response.WhatsNewResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class AppViewModel @Inject constructor(
    val appRepository: AppRepository,
    val fireBaseRepository: FireBaseRepository,
    appLiveData: AppLiveData
) : BaseViewModel(appLiveData) {

    val whatsNewLiveData = EventLiveData<WhatsNewResponse>()

    // Saves the token in the cache once the server accepted it
    fun callApiFireBase(request: Flow<Response<BaseResponse<BaseResponseData>>>, token: String) {
        // The collection runs in viewModelScope, so a response that arrives after the view model
        // is cleared never stores the token.
        request.onEach { response ->
            if (response.body()?.isStateOk() == true) {
                appRepository.cache.fireBaseToken = token
            }
        }.launchIn(viewModelScope)
    }

    /** The app's settings (the about page's text and contacts); AboutFragment reads them. */
    val appSettings = AppSettings()

    /** Holds the settings that the server sent; null until then. */
    class AppSettings {
        var appSettingsDto: com.garsalio.patogh.domain.model.response.AppSettingsResponse? = null
    }
}
