/*
 * Login request body: username and password are serialized under their JSON keys, and BaseRequest
 * gets "login", sui, language, version, platform and null.
 */
package com.garsalio.patogh.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val sui: String,
    val language: String,
    val platform: String,
    val version: String,
    @SerializedName("username") @Expose val username: String,
    @SerializedName("password") @Expose val password: String
) : BaseRequest("login", sui, language, version, platform, null)
