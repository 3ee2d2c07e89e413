/*
 * Holds an error body: Gson reads "message" into description and "code" into state, and either may
 * be null.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(  @SerializedName("message") var description: String?,
                           @SerializedName("code") var state: Int?)
