package com.garsalio.patogh.domain.model.response.login

import n.f.d.w.c

/**
 * Every field is nullable, so callers must handle a missing state, data or records list.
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
         * isCurrent is held as a String, not a Boolean, so it is tested as text.
         */
        data class Record(
            @c("device_id")
            val deviceId: String?,
            @c("device_info")
            val deviceInfo: String?,
            @c("device_ip")
            val deviceIp: String?,
            @c("is_current")
            val isCurrent: String?
        )
    }
}
