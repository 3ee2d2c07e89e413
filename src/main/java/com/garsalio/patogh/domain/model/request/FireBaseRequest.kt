package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Language and userId are passed as null, and application is "patogh" unless given.
 */
data class FireBaseRequest(
    val sui: String,
    val platform: String,
    val version: String,

    @Expose
    @SerializedName("application")
    val application: String = "patogh",
    @Expose
    @SerializedName("token")
    val token: String
) : BaseRequest("set_token", sui, null, version, platform, null)
