package com.garsalio.patogh.common.base.component.model

import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum

/** A failed API call: which call, what kind of failure and the message to show, if any. */
data class ApiError(val api: ApiCall, val error: AppApiErrorEnum, val message: String?)
