/*
 * Password-recovery request that carries only a mobile number, passing "recover_password" and null
 * for BaseRequest's last three arguments.
 */
package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecoverPasswordRequest(
    val sui: String,
    val language: String,
    @SerializedName("mobile") @Expose val mobile: String
) : BaseRequest("recover_password", sui, language, null, null, null)
