/*
 * Registration request: first name, last name, mobile and password are serialized under their JSON
 * keys, and BaseRequest gets "register", sui, language and null for its last three arguments.
 */
package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    val sui: String,
    val language: String,
    @SerializedName("firstname") @Expose val firstname: String,
    @SerializedName("lastname") @Expose val lastname: String,
    @SerializedName("mobile") @Expose val mobile: String,
    @SerializedName("password") @Expose val password: String
) : BaseRequest("register", sui, language, null, null, null)
