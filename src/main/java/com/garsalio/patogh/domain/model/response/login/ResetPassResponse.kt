/*
 * Wraps a reset-password reply whose payload, a verify id and a delimiter, may be absent.
 */
package com.garsalio.patogh.domain.model.response.login

import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import com.google.gson.annotations.SerializedName

/**
 * The nullable dataResponse is passed straight to the BaseResponse constructor.
 */
data class ResetPassResponse(val dataResponse: ResetPassResponseData?) :
    BaseResponse<ResetPassResponse.ResetPassResponseData>(dataResponse) {
    /**
     * Gson fills both fields from the verify_id and delimiter keys.
     */
    data class ResetPassResponseData(
        @SerializedName("verify_id")
        val verifyId: String,
        @SerializedName("delimiter")
        val delimiter: String
    ) : BaseResponseData()
}
