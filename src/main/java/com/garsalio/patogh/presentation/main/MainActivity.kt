/*
 * Hosts the main navigation graph, sets the screen title from each destination's label, and exits
 * on a second back press from the home screen. When app lock is on in preferences, onPause stamps
 * the time and onResume shows a password dialog if the stored timeout has passed. A correct
 * password clears the stamp and closes the dialog. Forgetting the password offers a logout, and
 * the lock is dismissed once that request completes. Whether the lock was showing is kept in the
 * instance state, so it reappears after the screen is rebuilt.
 */
package com.garsalio.patogh.presentation.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseActivity
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.databinding.ActivityMainBinding
import com.garsalio.patogh.presentation.dialogs.ConfirmDialog
import com.garsalio.patogh.presentation.dialogs.LoadingDialog
import com.garsalio.patogh.presentation.dialogs.LockAppDialog
import com.garsalio.patogh.presentation.profile.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.system.exitProcess

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var navController: NavController


    private val profileViewModel: ProfileViewModel by viewModels()
    private var backPressedOnce: Boolean = false
    /**
     * A value of -1 means there is no pending pause. onResume only compares times when this is
     * positive, and a successful unlock puts it back to -1.
     */
    private var pausedAtMillis: Long = -1L

    override fun getBindingInflater(): (inflater: LayoutInflater) -> ActivityMainBinding =
        ActivityMainBinding::inflate


    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        super.setTitle(destination.label)
    }


    override fun getLiveData(): AppLiveData = profileViewModel.appLiveData

    override fun observeLiveData() {
        super.observeLiveData()
        // Alongside what the base class observes, app-wide events from appViewModel go to an
        // AppLiveDataObserver built with this activity.
        appViewModel.appLiveData.appEventLiveData.observe(this, AppLiveDataObserver(this))
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The cast assumes the fragment in navHostMainActivity is a NavHostFragment; any other
        // fragment there throws ClassCastException.
        navController =
            (supportFragmentManager.findFragmentById(R.id.navHostMainActivity) as NavHostFragment).navController
        navController.addOnDestinationChangedListener(this::onDestinationChanged)
        // A lock that showed when the screen was rebuilt (a rotation) shows again
        if (savedInstanceState?.getBoolean("locked") == true) lockAppDialog.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is saved under the key "locked", which initView reads back. Reading isShowing
        // builds the lazy dialog if it was never used before.
        outState.putBoolean("locked", lockAppDialog.isShowing)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Only the home destination has the two-press exit. Any other destination, or a null
        // current destination, goes to the default back handling.
        when (navController.currentDestination?.id) {
            R.id.homeFragment -> when (backPressedOnce) {
                true -> {
                    // Ends the whole process with status 0 instead of finishing the activity.
                    exitProcess(0)
                }
                else -> {
                    backPressedOnce = true
                    Toast.makeText(
                        this,
                        this.getString(R.string.exitApp),
                        Toast.LENGTH_SHORT
                    ).show()
                    // A second press within two seconds closes the app
                    binding?.root?.postDelayed({ backPressedOnce = false }, 2000L)
                    return
                }
            }

            else -> super.onBackPressed()
        }
    }

    /**
     * Built once, on first use, with the saved password; onResume hands it the saved password
     * again each time it shows it, so a password changed later is the one it checks.
     */
    private val lockAppDialog: LockAppDialog by lazy {
        val lockAppDialog = LockAppDialog(this, isAndroidWear = false, savedPassword = appViewModel.appRepository.preferences.get().appLockPassword)

        // A failed check leaves the dialog open and pausedAtMillis still set.
        lockAppDialog.onPasswordChecked = { success: Boolean ->
            if (success){
                pausedAtMillis = -1L
                lockAppDialog.dismiss()
            }
        }
        lockAppDialog.onForgotPassword = {
            ConfirmDialog(
                message = getString(R.string.app_lock_confirm_message),
                onConfirm = {
                    val loadingDialog = LoadingDialog(this)
                    loadingDialog.showInternal(true, false)
                    fun dismissDialogs(){
                        loadingDialog.dismiss()
                        lockAppDialog.dismiss()
                    }

                    // Both dialogs are closed once the logout request completes, unless it failed
                    profileViewModel.logoutCurrentSessionAsync().invokeOnCompletion(onCancelling = false, invokeImmediately = true) { throwable ->
                        throwable?.let {
                            // A cancelled job closes both dialogs without calling logout. Any
                            // other failure returns early, so the dismiss at the end is skipped.
                            when (it) {
                                is CancellationException -> {
                                    dismissDialogs()
                                }
                                else ->  {
                                    // Not logged out: the lock stays, and only the loading dialog goes
                                    loadingDialog.dismiss()
                                    return@invokeOnCompletion
                                }
                            }
                        } ?: kotlin.run{
                            // No throwable means the logout request completed normally, so
                            // logout() runs before both dialogs close.
                            logout()
                        }
                        dismissDialogs()
                    }
                }
            ).show(this.supportFragmentManager, "appLock forget")
        }
        lockAppDialog
    }
    override fun onPause() {
        super.onPause()
        // The time is stamped only while lock is on, so a pause with lock off leaves any earlier
        // stamp untouched.
        if (appViewModel.appRepository.preferences.get().appLockBool){
            pausedAtMillis = Calendar.getInstance().timeInMillis
        }
    }
    override fun onResume() {
        super.onResume()
        if (appViewModel.appRepository.preferences.get().appLockBool){
            // Suppose the stored timeout is 30000 ms and the pause was stamped at 10000. A resume
            // at 45000 gives 35000, which is at least 30000, so the lock shows. A resume at 35000
            // gives 25000, so it does not.
            if (pausedAtMillis > 0L && (Calendar.getInstance().timeInMillis - pausedAtMillis) >= appViewModel.appRepository.preferences.get().appLockTimeEnum.timeMiliS){
                // This check keeps the dialog from being shown a second time when onResume runs
                // again while it is still open.
                if (!lockAppDialog.isShowing) {
                    lockAppDialog.savedPassword = appViewModel.appRepository.preferences.get().appLockPassword
                    lockAppDialog.show()
                }
            }
        }
    }
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }

}
