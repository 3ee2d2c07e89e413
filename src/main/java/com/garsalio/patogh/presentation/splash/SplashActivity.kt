/*
 * Shows the splash screen and decides where the app goes next. If an app lock is set, entry waits
 * behind a password dialog. Otherwise the activity routes straight on: with a stored token it
 * schedules hideRunnable and calls the intro API, and without one it opens the login screen. The
 * intro result, loading and error states arrive through the observers attached in observeLiveData.
 * The forgotten-password path logs out the current session and keeps a loading dialog up until
 * that job completes.
 */
package com.garsalio.patogh.presentation.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseActivity
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.databinding.ActivitySplashBinding
import com.garsalio.patogh.presentation.auth.login.LoginActivity
import com.garsalio.patogh.presentation.dialogs.ConfirmDialog
import com.garsalio.patogh.presentation.dialogs.LoadingDialog
import com.garsalio.patogh.presentation.dialogs.LockAppDialog
import com.garsalio.patogh.presentation.profile.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {

    private var isFirstRun: Boolean = false

    private val splashViewModel: SplashViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val hideRunnable: HideRunnable by lazy { HideRunnable(this) }

    override fun getLiveData(): AppLiveData = splashViewModel.appLiveData

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySplashBinding =
        ActivitySplashBinding::inflate

    override fun observeLiveData() {
        super.observeLiveData()

        splashViewModel.introLiveData.observe(this, SplashIntroObserver(this))
        with(getLiveData()) {
            apiLoadingLiveData.observe(this@SplashActivity, SplashLoadingObserver(this@SplashActivity))
            apiErrorLiveData.observe(this@SplashActivity, SplashErrorObserver(this@SplashActivity))
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        window.statusBarColor = AppUtils.getColor(this, R.attr.colorSurface)

        // This runs before the lock check and routing, so any repository logout happens before
        // proceedToNext reads the token.
        if (intent.getBooleanExtra(getString(R.string.keyLogout), false)) {
            splashViewModel.appRepository.logout()
        }

        binding?.tvAppVersion?.text = AppUtils.getVersionName(this)

        if (profileViewModel.appRepository.appCache.settings.appLockBool) {
            val appLockDialog = LockAppDialog(
                this,
                false,
                savedPassword = profileViewModel.appRepository.appCache.settings.appLockPassword
            )
            // Only a successful check moves on and closes the dialog; a failed check leaves it
            // showing.
            appLockDialog.onPasswordChecked = { success ->
                if (success) {
                    proceedToNext()
                    appLockDialog.dismiss()
                }
            }

            appLockDialog.onForgotPassword = {
                ConfirmDialog(message = getString(R.string.app_lock_confirm_message),
                    onConfirm = {
                        LoadingDialog(this).let { loading ->
                            loading.showInternal(true, false)
                            // Both dialogs close in the completion handler, so they stay up until
                            // the logout job finishes, whatever its outcome.
                            logout {
                                loading.dismiss()
                                appLockDialog.dismiss()
                            }
                        }
                    }).show(supportFragmentManager, "appLock forget")
            }
            appLockDialog.show()
        } else {
            proceedToNext()
        }
    }

    fun proceedToNext() {
        // An empty token counts as no session and goes to login without calling the intro API.
        if (splashViewModel.appRepository.appCache.token.isNotEmpty()) {
            // The lazy hideRunnable is built once and reused, so repeated calls post the same
            // instance after a 500 ms delay.
            binding?.root?.postDelayed(hideRunnable, 500L)
            splashViewModel.callApiIntro(this)
        } else {
            startLoginActivity()
        }
    }

    private fun startLoginActivity() {
        startActivity(
            Intent(this, LoginActivity::class.java)
        )
        // Finishing removes the splash from the back stack, so Back from login does not return
        // here.
        finish()
    }

    // Its own JVM name: the private property's getter has the plain one.
    @JvmName("splashViewModelOf")
    fun getSplashViewModel() = splashViewModel

    /** After the forgotten app lock's logout: back to the start with the logout extra. */
    private fun onLogoutSuccess() = logout()

    fun logout(onFinished: (() -> Unit)?) {
        // With invokeImmediately set, the handler still runs if the job has already completed.
        // With onCancelling false, it waits for final completion rather than the start of
        // cancellation.
        profileViewModel.logoutCurrentSessionAsync().apply {
            invokeOnCompletion(onCancelling = false,
                invokeImmediately = true,
                handler = { e ->
                    when (e) {
                        is CancellationException -> {
                        }

                        // Only a normal completion (a null cause) triggers onLogoutSuccess.
                        // Cancellation and other failures skip it, but onFinished runs in every
                        // case.
                        null -> onLogoutSuccess()
                    }
                    onFinished?.invoke()
                })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
