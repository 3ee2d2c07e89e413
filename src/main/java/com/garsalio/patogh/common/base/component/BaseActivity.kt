/*
 * Gives every screen activity a common setup: on creation it forces an English locale, inflates
 * the subclass's view binding with right-to-left direction, colours the system bars, calls
 * initView and then starts observing the shared live data. Subclasses supply the binding inflater,
 * the AppLiveData holder and initView. Session, logout and error events from that holder go to
 * observer classes that receive this activity. Fragments call setSystemBarFullScreen to animate
 * the root view's top padding between zero and the status bar height, and fullScreenState
 * remembers the last request so a repeated call does nothing.
 */
package com.garsalio.patogh.common.base.component

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.isDarkMode
import com.garsalio.patogh.common.utils.logE
import com.garsalio.patogh.presentation.dialogs.RetryDialog
import com.garsalio.patogh.presentation.splash.SplashActivity
import com.garsalio.patogh.viewModel.AppViewModel
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Created in onCreate, so reading it before onCreate has run throws.
     */
    lateinit var retryDialog: RetryDialog
    abstract fun getLiveData(): AppLiveData
    /**
     * Null until the first setSystemBarFullScreen call, so that first call always runs, whichever
     * value is passed.
     */
    private var fullScreenState: Boolean? = null

    private val appViewModelLazy by viewModels<AppViewModel>()

    val appViewModel: AppViewModel
        get() = appViewModelLazy


    /**
     * Runs at the end of onCreate, after the session observer is registered; an override that does
     * not call super loses the logout and error observers.
     */
    open fun observeLiveData() {

        with(getLiveData()) {
            logoutLiveData.observe(this@BaseActivity, LogoutObserver(this@BaseActivity))
            errorLiveData.observe(this@BaseActivity, ErrorObserver(this@BaseActivity))
        }
    }

    /**
     * Restarts at SplashActivity with the logout extra set to true, then finishes this activity so
     * back navigation cannot return to it.
     */
    fun logout() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra(getString(R.string.keyLogout), true)
        startActivity(intent)
        finish()
    }

    /**
     * Both directions first reapply bar colours with the full-screen layout flag, then animate
     * over 150 ms. With a 63 px status bar, true animates the top padding 0→63 and false animates
     * it 63→0.
     */
    fun setSystemBarFullScreen(isFullscreen: Boolean) {
        if (fullScreenState != isFullscreen) {
            updateSystemBarColors(true)
            // make status bar transparent
            window.statusBarColor = Color.TRANSPARENT

            // fallback used when the system dimension can't be read
            var statusBarHeightPixel = 80
            try {
                // getIdentifier returns 0 when the name is unknown, getDimensionPixelSize then
                // throws, and the 80 px fallback is kept.
                val statusBarResId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeightPixel =
                    resources.getDimensionPixelSize(statusBarResId)
            } catch (e: Exception) {
                "Context.getStatusBarHeightPixel: error: $e".logE("getStatusBarHeightPixel")
            }
            val valueAnimator = if (isFullscreen) {
                ValueAnimator.ofInt(0, statusBarHeightPixel)
            } else {
                ValueAnimator.ofInt(statusBarHeightPixel, 0)

            }
            valueAnimator.duration = 150
            // Padding goes through the nullable binding, so frames that arrive after onDestroy has
            // cleared it change nothing.
            valueAnimator.addUpdateListener { animation ->
                binding?.root?.setPaddingRelative(0, animation.animatedValue as Int, 0, 0)
                "setSystemBarFullScreen:$isFullscreen val:${animation.animatedValue as Int}".logE("ValueAnimator")
            }
            valueAnimator.start()
            // Stored right after start rather than when the animation ends, so a second call with
            // the same value during the animation is ignored.
            fullScreenState = isFullscreen
        }
    }

    /**
     * Builds the system UI visibility flags from scratch, so flags set elsewhere on the decor view
     * are replaced. In light mode the light status and navigation bar flags are added so the bar
     * icons draw dark.
     */
    private fun updateSystemBarColors(isFullScreen: Boolean) {
        val toColorLight = ContextCompat.getColor(this, R.color.backgroundColorLight)
        val toColorDark = ContextCompat.getColor(this, R.color.backgroundColorDark)
        var flags =
            if (isFullScreen) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else 0
        // A window flag, not a system UI one: it lets the window draw the bars' colours set below
        if (!isFullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (!isDarkMode(this)) {
            flags = flags or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
        window.decorView.systemUiVisibility = flags
        // On API 23 and below the status bar is always dark; on API 27 and below so is the
        // navigation bar. On API 26 in light mode, for example, the status bar is light but the
        // navigation bar stays dark.
        when {
            android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M -> {
                window.statusBarColor = toColorDark
            }
            isDarkMode(this) -> window.statusBarColor = toColorDark
            else -> window.statusBarColor = toColorLight
        }
        when {
            android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1 -> {
                window.navigationBarColor = toColorDark
            }
            isDarkMode(this) -> window.navigationBarColor = toColorDark
            else -> window.navigationBarColor = toColorLight
        }

    }


    /**
     * Set in onCreate and cleared in onDestroy; binding returns null outside that span.
     */
    private var _binding: VB? = null
    val binding get() = _binding

    abstract fun getBindingInflater(): (LayoutInflater) -> VB

    /**
     * Wraps the base context in a configuration with an English locale before the activity
     * attaches, so resources resolve English from the start; it also updates the base resources
     * and the JVM default locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = "en"
        Locale.setDefault(Locale(lang))
        val res: Resources = newBase.resources
        val configuration = Configuration(res.configuration)
        configuration.setLocale(Locale(lang))
        configuration.locale = Locale(lang)
        newBase.createConfigurationContext(configuration)
        res.updateConfiguration(configuration, res.displayMetrics)
        val context: Context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    /**
     * Reapplies the English locale when a configuration change reaches this activity, so the
     * system locale does not come back.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val lang = "en"
        Locale.setDefault(Locale(lang))
        val res: Resources = resources
        val configuration = Configuration(res.configuration)
        configuration.setLocale(Locale(lang))
        configuration.locale = Locale(lang)
        createConfigurationContext(configuration)
        res.updateConfiguration(configuration, res.displayMetrics)
        createConfigurationContext(configuration)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * The binding must exist before setContentView and initView, and initView runs before any live
     * data observer is attached, so subclass views are ready when events arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lang = "en"
        Locale.setDefault(Locale(lang))
        val res: Resources = resources
        val configuration = Configuration(res.configuration)
        configuration.setLocale(Locale(lang))
        configuration.locale = Locale(lang)
        createConfigurationContext(configuration)
        res.updateConfiguration(configuration, res.displayMetrics)
        createConfigurationContext(configuration)
        retryDialog = RetryDialog()
        // use the label declared for this activity as its title
        try {
            val activityInfo: ActivityInfo =
                packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
            // labelRes is 0 when the manifest gives no resource label; the title is then left
            // unchanged.
            if (activityInfo.labelRes != 0) {
                setTitle(activityInfo.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        _binding = getBindingInflater().invoke(layoutInflater)
        // The root is forced right-to-left even though the locale is set to English.
        requireNotNull(binding).root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        setContentView(requireNotNull(binding).root)

        updateSystemBarColors(false)

        initView(savedInstanceState)

        with(getLiveData()) {
            // The session observer gets both this activity and the live data holder.
            sessionLiveData.observe(this@BaseActivity, SessionObserver(this@BaseActivity, this))
        }

        observeLiveData()
    }

    /**
     * After this, binding returns null, so late callbacks must tolerate a missing view.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null

    }

}
