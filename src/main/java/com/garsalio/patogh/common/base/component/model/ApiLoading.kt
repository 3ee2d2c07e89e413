package com.garsalio.patogh.common.base.component.model

/** Loading of an API call: true at start, false after success, null after a failure. */
data class ApiLoading(val api: ApiCall, val isLoading: Boolean?)
