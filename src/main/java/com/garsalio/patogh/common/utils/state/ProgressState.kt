package com.garsalio.patogh.common.utils.state

/** Whether a form's request is under way. */
data class ProgressState(val loading: Boolean = false)
