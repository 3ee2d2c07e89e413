/*
 * Models a reply listing versions. Its data holds a total and records, and each record has a
 * version string, a release date and a list of item values.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike UpdateResponse and VitrinResponse, this class declares dataResponse as non-null.
 */
data class WhatsNewResponse(
    private val dataResponse: Data
) : BaseResponse<WhatsNewResponse.Data>(dataResponse) {

    class Data(
        @SerializedName("total") private val total: String,
        @SerializedName("records") private val records: List<Record>
    ) : BaseResponseData() {
        /**
         * The only public way to read records, because total has no accessor.
         */
        fun getRecords() = records

        data class Record(
            @SerializedName("version") val version: String,
            @SerializedName("release_date") val releaseDate: String,
            @SerializedName("items") val items: List<Items>
        ) : BaseResponseData() {

            /**
             * Each item wraps one string from the JSON "value" key.
             */
            data class Items(@SerializedName("value") val value: String) : BaseResponseData()
        }
    }
}
