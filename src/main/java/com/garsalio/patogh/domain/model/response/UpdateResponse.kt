/*
 * Models the reply to an update check. Its payload, a new version and a download link, is passed
 * on to BaseResponse as its data.
 */
package com.garsalio.patogh.domain.model.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    private val dataResponse: Data?
) : BaseResponse<UpdateResponse.Data>(dataResponse) {
    /**
     * newVersion is private, so only downloadUrl can be read from outside, and Serializable lets
     * Data be stored or passed as one value.
     */
    data class Data(
        @SerializedName("new_version") private val newVersion: String,
        @SerializedName("download_url") val downloadUrl: String
    ) : BaseResponseData(), Serializable {

        companion object {
            // Placeholder instance with "@null" in both fields
            fun nullValue() = Data("@null", "@null")
        }
    }
}
