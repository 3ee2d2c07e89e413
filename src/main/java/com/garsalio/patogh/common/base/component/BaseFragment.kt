/*
 * Base for fragments hosted in a BaseActivity. onAttach captures the activity and its AppLiveData,
 * and onCreate records whether state was restored and starts observing app events. onCreateView
 * applies the configured soft input mode and inflates the subclass binding right-to-left.
 * getFragmentConfig supplies per-screen choices read at several points: soft input mode, options
 * menu, full-screen padding and, inside MainActivity, toolbar visibility. onDestroyView resets pan
 * mode and drops the binding, so views are reachable only between onCreateView and onDestroyView.
 */
package com.garsalio.patogh.common.base.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.base.data.FragmentConfigurator
import com.garsalio.patogh.common.utils.enum_.AppFragmentEnum
import com.garsalio.patogh.common.utils.logE
import com.garsalio.patogh.presentation.dialogs.LoadingDialog
import com.garsalio.patogh.presentation.main.MainActivity
import com.garsalio.patogh.viewModel.AppViewModel

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * Null before onCreateView and after onDestroyView.
     */
    val binding: VB? get() = _binding

    private lateinit var activityContext: BaseActivity<*>
    fun getActivityContext(): BaseActivity<*> = activityContext

    /**
     * Scoped to the host activity, so it is the same instance that BaseActivity gets through
     * viewModels.
     */
    private val appViewModelLazy by activityViewModels<AppViewModel>()
    fun getAppViewModel() = appViewModelLazy

    private lateinit var appLiveData: AppLiveData
    fun getAppLiveData() = appLiveData

    /**
     * Set true in onDestroyView and back to false in onCreate.
     */
    var isViewDestroyed = false
    /** Whether the fragment was recreated from a saved state rather than started afresh. */
    var isRestored = false
    val dialogLoading: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Subclasses that do not override this get AppFragmentEnum.DEFAULT.
     */
    open fun getFragmentConfig(): FragmentConfigurator = AppFragmentEnum.DEFAULT

    // **** Lifecycle ****
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context as BaseActivity<*>
        appLiveData = getActivityContext().getLiveData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isViewDestroyed = false
        isRestored = savedInstanceState != null
        // Registered once per fragment creation with the fragment as lifecycle owner, so the
        // observer outlives view recreation.
        observeAppLiveData()
    }

    /**
     * Hook called when the entering animation ends; it runs only when a non-zero animation
     * resource was given.
     */
    open fun onAnimationCompleted() {
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!enter) {
            // no animation for the leaving fragment
            return null
        }
        var animation: Animation? = null
        // nextAnim 0 means no transition was set, so null is returned and onAnimationCompleted is
        // never called.
        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(context, nextAnim)
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // An exception from the subclass hook is logged, not thrown out of the
                    // animation callback.
                    try {
                        this@BaseFragment.onAnimationCompleted()
                    } catch (e: Exception) {
                        "onCreateAnimation, onAnimationEnd error: ${e.message}".logE("anim")
                    }

                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })

        }
        return animation
    }

    open fun observeAppLiveData() {
        with(getAppLiveData()) {
            appEventLiveData.observe(this@BaseFragment, FragmentLiveDataObserver(this@BaseFragment))
        }
    }

    /**
     * Runs only when onViewCreated enabled the options menu, that is, when the config names a menu
     * resource. Every inflated item gets a click listener bound to this fragment, and the menuSize
     * check keeps the do-while from reading item 0 of an empty menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuFragment = getFragmentConfig().menu()
        if (menuFragment != null) {
            inflater.inflate(menuFragment, menu)
            val menuSize = menu.size()
            if (menuSize > 0) {
                var i = 0
                do {
                    val menuItem = menu.getItem(i)
                    menuItem.setOnMenuItemClickListener(MenuItemClickListener(this))
                } while (++i < menuSize)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Applied to the host window, which all fragments share, before inflation; onDestroyView
        // resets it.
        getActivityContext().window.setSoftInputMode(getFragmentConfig().softInputMode())

        _binding = getBindingInflater().invoke(inflater, container, false)
        requireNotNull(binding).root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return requireNotNull(binding).root
    }

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets to adjust-pan whatever mode this fragment had set.
        getActivityContext().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        _binding = null
        isViewDestroyed = true
    }

    /**
     * A config reporting full screen calls setSystemBarFullScreen(false), which animates the top
     * padding from the status bar height down to 0; otherwise true adds that padding. The activity
     * skips the call when the value matches its last one.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as? BaseActivity<*>)?.apply {
            if (getFragmentConfig().isFullScreen()) {
                setSystemBarFullScreen(false)
            } else {
                setSystemBarFullScreen(true)
            }
        }
        // Toolbar visibility is managed only when the host is MainActivity.
        if (getActivityContext() is MainActivity) {
            (requireActivity() as? BaseActivity<*>)?.apply {

                if (getFragmentConfig().isShowToolbar()) {
                    supportActionBar?.show()
                } else {
                    supportActionBar?.hide()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turns on menu callbacks only when the config names a menu resource.
        setHasOptionsMenu(getFragmentConfig().menu() != null)
        setupViews(view, savedInstanceState)
    }

    abstract fun setupViews(view: View, savedInstanceState: Bundle?)
}
