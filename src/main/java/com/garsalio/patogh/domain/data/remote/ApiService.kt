/*
 * Declares the Retrofit calls for the account steps. Every JSON call posts a prebuilt RequestBody
 * to the same path, WS, so the server tells them apart only by the body, and each method's return
 * type decides how the reply is parsed. The calls are suspend functions returning Response, so
 * callers read the HTTP status and body themselves and get no exception for a non-2xx status.
 */
package com.garsalio.patogh.domain.data.remote

import com.garsalio.patogh.domain.model.response.ActivateResponse
import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import com.garsalio.patogh.domain.model.response.IntroResponse
import com.garsalio.patogh.domain.model.response.SignUpResponse
import com.garsalio.patogh.domain.model.response.login.LoginResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The account requests. Each posts the request model's JSON (its type field names the request) to
 * the web API.
 */
interface ApiService {

    @POST(WS)
    suspend fun signUp(@Body body: RequestBody): Response<SignUpResponse>

    @POST(WS)
    suspend fun activate(@Body body: RequestBody): Response<ActivateResponse>

    @POST(WS)
    suspend fun intro(@Body body: RequestBody): Response<IntroResponse>

    @POST(WS)
    suspend fun login(@Body body: RequestBody): Response<LoginResponse>

    @POST(WS)
    suspend fun resetSendMobile(@Body body: RequestBody): Response<BaseResponse<*>>

    /**
     * Unlike the rest, this call sends form fields, not JSON, to the same path. Its four
     * parameters go out as firstname, lastname, mobile and password.
     */
    @FormUrlEncoded
    @POST(WS)
    suspend fun editProfile(
        @Field("firstname") name: String,
        @Field("lastname") familyName: String,
        @Field("mobile") phone: String,
        @Field("password") pass: String
    ): Response<BaseResponse<*>>

    companion object {
        /** The web API's path, relative to the base_url resource. */
        const val WS = "ws/ws.php"
    }
}
