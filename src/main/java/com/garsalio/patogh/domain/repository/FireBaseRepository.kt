/*
 * Builds the push-token registration request and sends it through FireBaseService inside
 * BaseRepository's callApi. The request combines the cached access token, the fixed platform and
 * the version name supplied by the constructor.
 */
package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.common.base.mvvm.BaseRepository
import com.garsalio.patogh.common.utils.toJson
import com.garsalio.patogh.common.utils.toJsonBody
import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.data.remote.FireBaseService
import com.garsalio.patogh.domain.model.request.FireBaseRequest

/**
 * The constructor supplies versionName. appCache is read inside the callApi block, so the access
 * token sent is whatever is cached when that block runs.
 */
class FireBaseRepository(
    private val service: FireBaseService,
    private val appCache: AppCache,
    private val versionName: String
) : BaseRepository() {

     /**
      * Sends the push token with platform "android" and the app version. The request goes out as
      * its JSON.
      */
     fun firebase(token: String) = callApi {
         service.firebase(
             toJsonBody(
                 toJson(
                     FireBaseRequest(
                         appCache.accessToken,
                         "android",
                         versionName,
                         token = token
                     )
                 )
             )
         )
     }
}
