/*
 * Maps the app-settings JSON into typed classes; its "about" object holds HTML text, an icon,
 * phone, email and a nested address, all fitted into the BaseResponse hierarchy.
 */
package com.garsalio.patogh.domain.model.response

import com.google.gson.annotations.SerializedName

data class AppSettingsResponse(
    @SerializedName("about") val about: About
) : BaseResponse<BaseResponseData?>() {

    /**
     * The JSON key "text" fills textHtml, so the value holds markup rather than plain text.
     */
    data class About(
        @SerializedName("text") val textHtml: String,
        @SerializedName("address") val address: Address,
        @SerializedName("icon") val icon: String,
        @SerializedName("tel") val tel: String,
        @SerializedName("email") val email: String
    ) : BaseResponseData() {

        data class Address(
            @SerializedName("text") val text: String,
            @SerializedName("lat") val latitude: String,
            @SerializedName("lng") val longitude: String,
            @SerializedName("static_map") val staticMap: String
        ) : BaseResponseData()

    }

}
