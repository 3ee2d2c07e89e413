/*
 * Describes the JSON body of a download reply, which Gson fills through the SerializedName keys: a
 * list of files, each with a title, size text, format, link and encrypted password.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName
import okhttp3.internal.toLongOrDefault

/**
 * The files list is kept only in this class's own property, since the BaseResponse parent is built
 * with no arguments.
 */
class DownloadResponse(@SerializedName("files") var files: List<Files>) : BaseResponse<DownloadResponse.Files>() {
    data class Files(@SerializedName("title") var title : String,
                     @SerializedName("size") var fSize : String,
                     @SerializedName("type") var type : BookResponse.Record.BookFormat,
                     @SerializedName("url") var downloadUrl : String,
                     @SerializedName("password") var encryptedPassword : String
    ): BaseResponseData(){
        // Size as a number, or -1 when fSize is not numeric
        fun sizeKb() = fSize.toLongOrDefault(-1)
    }
}
