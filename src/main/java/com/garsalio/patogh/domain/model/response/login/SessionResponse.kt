/*
 * Models a list of device sessions as nested Gson-mapped classes: a state and a description, then
 * data holding a total and one record per device.
 */
package com.garsalio.patogh.domain.model.response.login

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a missing key.
 */
data class SessionResponse(
    val state: String?,
    val description: String?,
    val data: Data?
) {
    data class Data(
        val total: String?,
        val records: List<Record>?
    ) {
        /**
         * isCurrent and total stay strings as received, and nothing here parses them.
         */
        data class Record(
            @SerializedName("device_id")
            val deviceId: String?,
            @SerializedName("device_info")
            val deviceInfo: String?,
            @SerializedName("device_ip")
            val deviceIp: String?,
            @SerializedName("is_current")
            val isCurrent: String?
        )
    }
}
