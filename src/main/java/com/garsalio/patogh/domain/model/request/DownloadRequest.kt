package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Platform and version are passed as null.
 */
data class DownloadRequest(
    val sui: String,
    val language: String,
    val userId: String,

    @Expose
    @SerializedName("purchase_id")
    val purchaseId: String
) : BaseRequest("download", sui, language, null, null, userId)
