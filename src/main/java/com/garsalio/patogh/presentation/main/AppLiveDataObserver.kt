/*
 * Watches loading states and shows the activity's shared retry dialog only for a state whose
 * isLoading is null and whose api asks for the exit offer.
 */
package com.garsalio.patogh.presentation.main

import androidx.lifecycle.Observer
import com.garsalio.patogh.common.base.component.RetryFinishAction
import com.garsalio.patogh.common.base.component.model.ApiLoading

/**
 * Offers to leave the program when a call failed that the program cannot do without (its call
 * says to show the exit), with a retry that closes the offer.
 */
class AppLiveDataObserver(private val activity: MainActivity) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // The isAdded check stops a second failure from showing the same dialog instance again,
        // which the fragment manager would reject.
        if (value.isLoading != null || !value.api.isShowExitApp() || activity.retryDialog.isAdded) return
        val dialog = activity.retryDialog
        dialog.onRetryListener = { dialog.dismiss() }
        dialog.onDoListener = RetryFinishAction(activity)
        // Whether the user can dismiss the dialog depends on which api failed.
        dialog.setCancelableFlag(value.api.isCancelableRetry())
        dialog.show(activity.supportFragmentManager, "retry")
    }
}
