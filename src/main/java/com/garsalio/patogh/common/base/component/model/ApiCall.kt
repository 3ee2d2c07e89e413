/*
 * Identifies each API call in loading and error events, and tells the failure handling which
 * choices to show for it.
 */
package com.garsalio.patogh.common.base.component.model

/**
 * An API call, with how its failure is offered to the user: whether the retry can be cancelled,
 * whether the default retry is shown and whether leaving the app is offered.
 */
interface ApiCall {
    fun isCancelableRetry(): Boolean
    fun isShowDefaultRetry(): Boolean
    fun isShowExitApp(): Boolean
}
