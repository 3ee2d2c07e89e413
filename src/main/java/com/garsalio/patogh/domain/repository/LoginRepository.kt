/*
 * Wraps the ApiService account calls for the login flow: sign-up, activation, intro, login,
 * password reset by phone and profile edit. Most build a request object whose first two fields are
 * the cached access token and language display name from AppCache. Several also add the fixed
 * platform "android" and the injected versionName. The request is then serialized through toJson
 * and toJsonBody before the service call, with editProfile as the exception. Every call runs
 * inside BaseRepository's callApi.
 */
package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.common.base.mvvm.BaseRepository
import com.garsalio.patogh.common.utils.toJson
import com.garsalio.patogh.common.utils.toJsonBody
import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.data.local.ObjectPool
import com.garsalio.patogh.domain.data.remote.ApiService
import com.garsalio.patogh.domain.model.request.ActivateRequest
import com.garsalio.patogh.domain.model.request.IntroRequest
import com.garsalio.patogh.domain.model.request.LoginRequest
import com.garsalio.patogh.domain.model.request.RecoverPasswordRequest
import com.garsalio.patogh.domain.model.request.SignUpRequest
import com.garsalio.patogh.domain.model.response.SignUpResponse

class LoginRepository(
    private val service: ApiService,
    private val appCache: AppCache,
    objectPool: ObjectPool,
    private val versionName: String
) : BaseRepository() {

    /**
     * This is the only call here that gives callApi an explicit type argument, SignUpResponse; the
     * others leave it to inference from the service call.
     */
    fun signUp(
        phone: String,
        name: String,
        familyName: String,
        pass: String
    ) = callApi<SignUpResponse> {
        // The argument order differs from signUp's parameters. SignUpRequest takes name and
        // familyName before phone and pass, so the phone passed first ends up after the names.
        service.signUp(
            toJsonBody(
                toJson(
                    SignUpRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        name,
                        familyName,
                        phone,
                        pass
                    )
                )
            )
        )
    }

    /**
     * The phone goes as the user and the code as the code, in ActivateRequest's order.
     */
    fun activate(code: String, phone: String) = callApi {
        service.activate(
            toJsonBody(
                toJson(
                    ActivateRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        phone,
                        "android",
                        versionName,
                        code
                    )
                )
            )
        )
    }

    /**
     * Unlike every other call here, the four fields go straight to the service, without appCache
     * values and without the toJson/toJsonBody wrapping.
     */
    fun editProfile(
        name: String,
        familyName: String,
        phone: String,
        pass: String
    ) = callApi {
        service.editProfile(
            name, familyName, phone, pass
        )
    }

    /**
     * Takes no arguments, so every field comes from AppCache, the fixed platform string or
     * versionName, with userId placed last.
     */
    fun intro() = callApi {
        service.intro(
            toJsonBody(
                toJson(
                    IntroRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        "android",
                        versionName,
                        appCache.userId
                    )
                )
            )
        )
    }

    fun login(
        phone: String,
        pass: String
    ) = callApi {
        // phone and pass follow the platform and version in LoginRequest's order. They are passed
        // exactly as given, with no trimming or checks here.
        service.login(
            toJsonBody(
                toJson(
                    LoginRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        "android",
                        versionName,
                        phone,
                        pass
                    )
                )
            )
        )
    }

    /**
     * Only the phone is sent alongside the cached token and language, with no platform or version,
     * unlike login and activate.
     */
    fun resetSendMobile(phone: String) = callApi {
        service.resetSendMobile(
            toJsonBody(
                toJson(
                    RecoverPasswordRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        phone
                    )
                )
            )
        )
    }
}
