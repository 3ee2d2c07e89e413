/*
 * Request for the intro action, carrying only the common BaseRequest fields.
 */
package com.garsalio.patogh.domain.model.request

data class IntroRequest(
    val sui: String,
    val language: String,
    val platform: String,
    val version: String,
    val userId: String
) : BaseRequest("intro", sui, language, version, platform, userId)
