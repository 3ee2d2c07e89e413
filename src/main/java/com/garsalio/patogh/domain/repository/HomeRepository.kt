/*
 * Wraps two HomeService calls, file download and the user's book list. Each request carries the
 * cached access token, language display name and user id from AppCache, is serialized through
 * toJson and then toJsonBody, and runs inside callApi.
 */
package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.common.base.mvvm.BaseRepository
import com.garsalio.patogh.common.utils.toJson
import com.garsalio.patogh.common.utils.toJsonBody
import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.data.remote.HomeService
import com.garsalio.patogh.domain.model.request.DownloadRequest
import com.garsalio.patogh.domain.model.request.UserBooksRequest

class HomeRepository(
    private val service: HomeService,
    private val appCache: AppCache
) : BaseRepository() {

    /**
     * fileId is the only value the caller supplies. It goes last, after the three cached fields,
     * following DownloadRequest's argument order.
     */
    fun download(fileId: String) = callApi {
        service.download(
            toJsonBody(
                toJson(
                    DownloadRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        appCache.userId,
                        fileId
                    )
                )
            )
        )
    }

    /**
     * This is the same request as download without a file id, so the result depends only on the
     * cached session values. Nothing here checks them before they are sent.
     */
    fun getBooks() = callApi {
        service.getBooks(
            toJsonBody(
                toJson(
                    UserBooksRequest(
                        appCache.accessToken,
                        appCache.language.languageDisplayName,
                        appCache.userId
                    )
                )
            )
        )
    }

}
