/*
 * Turns an HTTP status and error body into one event on errorLiveData, sent as soon as an instance
 * is constructed.
 */
package com.garsalio.patogh.common.base.component.handler

import androidx.lifecycle.MutableLiveData
import com.garsalio.patogh.common.base.component.model.ApiCall
import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum
import com.garsalio.patogh.domain.model.response.ErrorResponse
import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * Reports an HTTP failure: 400 as a bad request, 401 as unauthorized, any other code as another
 * error, with the message of the body's ErrorResponse where it has one.
 */
class ApiErrorHandler(
    codeAndBody: Pair<Int, ResponseBody?>,
    apiEnum: ApiCall,
    errorLiveData: MutableLiveData<ApiError>
) {
    init {
        val (code, body) = codeAndBody
        val message = try {
            // Reads the body as text, which consumes it, and parses it as an ErrorResponse; an
            // empty body parses to null, so message stays null.
            body?.string()?.let { Gson().fromJson(it, ErrorResponse::class.java)?.description }
        } catch (e: RuntimeException) {
            null
        }
        // For example, 404 and 500 both give OnOtherError.
        val kind = when (code) {
            400 -> AppApiErrorEnum.OnBadRequest
            401 -> AppApiErrorEnum.OnUnauthorized
            else -> AppApiErrorEnum.OnOtherError
        }
        errorLiveData.value = ApiError(apiEnum, kind, message)
    }
}
