/*
 * Hooks a StateLayout uses on its state views: one hides a view once its fade-out animation
 * finishes, and one takes taps on an overlay.
 */
package com.garsalio.patogh.widget.stateLayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Takes a faded-out view off the screen. */
class FadeOutAnimationListener(private val view: View, private val layout: StateLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // GONE rather than INVISIBLE, so the faded view also gives up its layout space.
        view.visibility = View.GONE
    }
}

/** Takes the clicks on a state's overlay, so that they do not reach the content below it. */
class StateViewClickListener(private val layout: StateLayout) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
