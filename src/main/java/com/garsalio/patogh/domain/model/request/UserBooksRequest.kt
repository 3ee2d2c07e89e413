package com.garsalio.patogh.domain.model.request

/**
 * userId is passed, and the base class's version and platform are left null.
 */
data class UserBooksRequest(
    val sui: String,
    val language: String,
    val userId: String
) : BaseRequest("user_books", sui, language, null, null, userId)
