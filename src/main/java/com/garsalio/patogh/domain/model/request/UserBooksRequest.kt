package com.garsalio.patogh.domain.model.request

/**
 * userId is passed by name, so the base class's other optional parameters are skipped.
 */
data class UserBooksRequest(
    override val sui: String,
    override val language: String,
    override val userId: String
) : BaseRequest("user_books", sui, language, userId = userId)
