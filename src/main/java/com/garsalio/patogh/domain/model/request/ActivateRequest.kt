/*
 * Activation request that fills the common BaseRequest fields under the action active_code and
 * adds the code, serialized as "code".
 */
package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActivateRequest(
    val sui: String,
    val language: String,
    val userId: String,
    val platform: String,
    val version: String,
    @Expose
    @SerializedName("code")
    val code: String
) : BaseRequest("active_code", sui, language, version, platform, userId)
