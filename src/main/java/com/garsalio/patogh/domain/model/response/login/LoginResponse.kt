package com.garsalio.patogh.domain.model.response.login

import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import n.f.d.w.c

/**
 * Passes nothing to the base constructor, so the user fields live directly on this class rather
 * than in a nested data object.
 */
data class LoginResponse(
    @c("user_id")
    var userId: String,
    @c("firstname")
    var firstname: String,
    @c("lastname")
    var lastname: String,
    @c("store_url")
    var storeUrl: String,
    @c("profile_url")
    var profileUrl: String,
) : BaseResponse<BaseResponseData>()
