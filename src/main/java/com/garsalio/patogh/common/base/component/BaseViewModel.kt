/*
 * Runs a network Flow in the view model's coroutine scope and reports its progress through the
 * shared AppLiveData: a loading entry keyed by the ApiCall, an error entry on failure, and the
 * body to an optional LiveData and callback on success. Each callApi run sets loading to true at
 * start, then to false on success or to null on any failure.
 */
package com.garsalio.patogh.common.base.component

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.handler.ApiErrorHandler
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.base.component.model.ApiCall
import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum
import com.garsalio.patogh.domain.model.response.BaseResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.Response

open class BaseViewModel(val appLiveData: AppLiveData) : ViewModel() {

    fun <T> callApi(
        apiEnum: ApiCall,
        networkCall: Flow<Response<T>>,
        liveData: MutableLiveData<T>? = null,
        onSuccess: (suspend (T) -> Unit)? = null
    ): Job {
        // The returned Job lets a caller cancel this request; collection also stops when the view
        // model's scope is cleared.
        return viewModelScope.launch {
            networkCall
                .onStart { appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, true) }
                .catch { throwable ->
                    appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, null)
                    ErrorHandler(throwable, apiEnum, appLiveData.apiErrorLiveData)
                }
                .collect { response ->
                    val data = response.body()
                    // A BaseResponse body whose state is not OK counts as an error even on a
                    // successful HTTP reply, so its description is posted and the success path is
                    // skipped.
                    if (data is BaseResponse<*>) {
                        if (!data.isStateOk()) {
                            appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, null)
                            appLiveData.apiErrorLiveData.value = ApiError(apiEnum, AppApiErrorEnum.OnOtherError,data.description)
                            return@collect
                        }
                    }
                    // No body, as in a 204 reply: nothing to hand on, but loading ends
                    if (response.isSuccessful && data == null) appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, false)
                    // The else below pairs with this if, so it handles every unsuccessful HTTP
                    // code; with a body, liveData is set before loading turns false and onSuccess
                    // runs last.
                    if (response.isSuccessful)
                        data?.let {
                            liveData?.value = it
                            appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, false)
                            onSuccess?.invoke(it)
                        }
                    else {
                        appLiveData.apiLoadingLiveData.value = ApiLoading(apiEnum, null)
                        // The status code and error body are passed to ApiErrorHandler as one
                        // pair.
                        val responseCode = response.raw().code
                        val errorBody = response.errorBody()
                        ApiErrorHandler(
                            responseCode to errorBody,
                            apiEnum,
                            appLiveData.apiErrorLiveData
                        )

                    }
                }
        }
    }
}
