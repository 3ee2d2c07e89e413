package com.garsalio.patogh.domain.model.request

/**
 * userId is passed by name, so the base class's other optional parameters are skipped.
 */
data class UserBooksRequest(
    val sui: String,
    val language: String,
    val userId: String
) : BaseRequest("user_books", sui, language, null, null, userId)
