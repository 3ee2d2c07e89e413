/*
 * Models a reply whose data holds a total and a list of records, each an icon and a caption.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName

class VitrinResponse(private val dataResponse: Data?) : BaseResponse<VitrinResponse.Data>(dataResponse) {
    /**
     * total is private and has no getter, so getRecords is the only way to reach the parsed
     * content.
     */
    class Data(@SerializedName("total") private val total: String, @SerializedName("records") private val records: List<Record>) : BaseResponseData() {
        fun getRecords() = records
        data class Record(@SerializedName("item_icon") val itemIcon: String, @SerializedName("item_caption") val itemCaption: String) : BaseResponseData()
    }
}
