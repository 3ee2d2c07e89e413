/*
 * Two Retrofit suspend calls that post prebuilt bodies to ApiService.WS. Because both use one
 * path, the body alone selects the list or the download request, and each reply is parsed into its
 * own response type.
 */
package com.garsalio.patogh.domain.data.remote

import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.domain.model.response.DownloadResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The library requests: the user's books and a book's files. */
interface HomeService {

    @POST(ApiService.WS)
    suspend fun getBooks(@Body body: RequestBody): Response<BookResponse>

    @POST(ApiService.WS)
    suspend fun download(@Body body: RequestBody): Response<DownloadResponse>
}
