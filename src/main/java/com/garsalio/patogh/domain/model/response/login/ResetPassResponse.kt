package com.garsalio.patogh.domain.model.response.login

import com.garsalio.patogh.domain.model.response.BaseResponse
import com.garsalio.patogh.domain.model.response.BaseResponseData
import n.f.d.w.c

/**
 * dataResponse may be null and is handed to the base unchanged; verifyId and delimiter are
 * non-null only when data exists.
 */
data class ResetPassResponse(val dataResponse: ResetPassResponseData?) :
    BaseResponse<ResetPassResponseData>(dataResponse) {
    data class ResetPassResponseData(
        @c("verify_id")
        val verifyId: String,
        @c("delimiter")
        val delimiter: String
    ) : BaseResponseData()
}
