/*
 * A single Retrofit call that posts a prebuilt body to the same path as ApiService, reusing its WS
 * constant, and parses the reply as a BaseResponse that wraps BaseResponseData.
 */
package com.garsalio.patogh.domain.data.remote

import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends the push token. */
interface FireBaseService {

    @POST(ApiService.WS)
    suspend fun firebase(@Body body: RequestBody): Response<BaseResponse<BaseResponseData>>
}
