/*
 * Callbacks for the start screen. HideRunnable makes the window full-screen, and the observers
 * follow the intro call. A loading event toggles the progress view, an error opens the activity's
 * single retry dialog whose retry calls callApiIntro again, and any intro reply moves on to
 * MainActivity. Retry and reply loop in this way until a reply arrives.
 */
package com.garsalio.patogh.presentation.splash

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.garsalio.patogh.common.base.component.RetryFinishAction
import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.response.IntroResponse
import com.garsalio.patogh.presentation.main.MainActivity

/** Hides the action bar and the system bars, for a full-screen start screen. */
class HideRunnable(private val activity: SplashActivity) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() {
        activity.supportActionBar?.hide()
        // The flags replace the decor view's current visibility flags rather than adding to them.
        // With IMMERSIVE_STICKY a swipe shows the bars briefly, and they then hide again by
        // themselves.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

/** Goes on to the main screen once the intro has come, and closes the start screen. */
class SplashIntroObserver(private val activity: SplashActivity) : Observer<IntroResponse> {
    override fun onChanged(value: IntroResponse) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing removes the start screen from the back stack, so back from the main screen
        // does not return here.
        activity.finish()
    }
}

/** Shows the progress while the intro is under way. */
class SplashLoadingObserver(private val activity: SplashActivity) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        if (value.api != AppApiEnum.Intro) return
        // INVISIBLE rather than GONE keeps the space of the progress view, so the layout does not
        // move when it toggles.
        activity.binding?.progress?.visibility = if (value.isLoading == true) View.VISIBLE else View.INVISIBLE
    }
}

/**
 * Offers a retry when the intro failed: its call asks for the retry and, where it says so, an exit
 * instead of a cancel.
 */
class SplashErrorObserver(private val activity: SplashActivity) : Observer<ApiError> {
    override fun onChanged(value: ApiError) {
        // The activity holds one dialog fragment, and showing it while it is already added would
        // fail. Later errors are therefore dropped while it is open or while the activity closes.
        if (value.api != AppApiEnum.Intro || activity.isFinishing || activity.retryDialog.isAdded) return
        val dialog = activity.retryDialog
        dialog.onRetryListener = {
            dialog.dismiss()
            activity.getSplashViewModel().callApiIntro(activity)
        }
        dialog.onCancelListener = { dialog.dismiss() }
        // Listeners are set again each time because the same dialog instance is reused between
        // errors, and null removes an exit action left from an earlier error.
        dialog.onDoListener = if (value.api.isShowExitApp()) RetryFinishAction(activity) else null
        dialog.setCancelableFlag(value.api.isCancelableRetry())
        dialog.show(activity.supportFragmentManager, "retry intro")
    }
}
