/*
 * Wraps an activity as a no-argument function that finishes it when invoked.
 */
package com.garsalio.patogh.common.base.component

class RetryFinishAction(private val activity: BaseActivity<*>) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }

}
