/*
 * Holds the user fields returned by a login call. Gson fills them from the snake_case JSON keys
 * named in each SerializedName annotation.
 */
package com.garsalio.patogh.domain.model.response.login

import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import com.google.gson.annotations.SerializedName

/**
 * The superclass is built with no argument, so no separate data object is passed up, unlike
 * ResetPassResponse.
 */
data class LoginResponse(
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("firstname")
    var firstname: String,
    @SerializedName("lastname")
    var lastname: String,
    @SerializedName("store_url")
    var storeUrl: String,
    @SerializedName("profile_url")
    var profileUrl: String,
    /** The session token, which later requests send as sui. */
    @SerializedName("token")
    var token: String,
) : BaseResponse<BaseResponseData>()
