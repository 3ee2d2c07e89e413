package com.garsalio.patogh.domain.repository

import com.google.android.material.R
import com.garsalio.patogh.common.base.mvvm.BaseRepository
import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.data.remote.FireBaseService
import com.garsalio.patogh.domain.model.request.FireBaseRequest

class FireBaseRepository(
    private val service: FireBaseService,
    private val appCache: AppCache,
    private val versionName: String
) : BaseRepository() {

     /**
      * Sends the push token with platform "android" and the app version. The request goes through
      * R.style.t first, and its result then goes through R.style.v0.
      */
     fun firebase(token: String) = callApi {
         service.firebase(
             R.style.v0(
                 R.style.t(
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
