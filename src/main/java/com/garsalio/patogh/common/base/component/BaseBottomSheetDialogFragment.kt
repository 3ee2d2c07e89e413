/*
 * Base for bottom sheet dialogs shown over a BaseActivity. onAttach takes the activity's
 * AppLiveData, and onCreateDialog builds a themed sheet with dismiss and show listeners.
 * onCreateView inflates the subclass binding through the same theme, right-to-left. onViewCreated
 * observes app events through SheetLiveDataObserver before handing over to setupViews.
 */
package com.garsalio.patogh.common.base.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.presentation.dialogs.LoadingDialog

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: VB? = null
    val binding get() = _binding

    /**
     * Invoked from onDestroy, not from the dialog's dismiss listener.
     */
    var onDismissCallback: (() -> (Unit))? = null

    private lateinit var activityContext: BaseActivity<*>

    lateinit var appLiveData: AppLiveData

    /**
     * Lazy, so requireContext is called only on first use, after attach.
     */
    val dialogLoading: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Read when the dialog is built; setCancelableFlag keeps an existing dialog in step with it.
     */
    var cancelableFlag: Boolean = true
        private set


    // **** Lifecycle ****

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activityContext = context as BaseActivity<*>
        appLiveData = activityContext.getLiveData()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBottomSheets = BottomSheetDialog(requireContext(), R.style.app_theme_sheet)

        // Resize mode lets the sheet move up with the soft keyboard so its inputs stay visible.
        dialogBottomSheets.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        dialogBottomSheets.setCancelable(cancelableFlag)
        dialogBottomSheets.setCanceledOnTouchOutside(cancelableFlag)

        dialogBottomSheets.setOnDismissListener(BottomSheetDismissListener(this))
        dialogBottomSheets.setOnShowListener(BottomSheetShowListener(this))

        return dialogBottomSheets
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val contextThemeWrapper: Context =
            ContextThemeWrapper(requireContext(), R.style.app_theme_sheet)
        // cloneInContext makes the inflated views take the sheet theme instead of the host
        // activity's theme.
        _binding = getBindingInflater().invoke(inflater.cloneInContext(contextThemeWrapper), container, false)
        requireNotNull(binding).root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return requireNotNull(binding).root
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismissCallback?.invoke()
    }

    /**
     * Updates the fragment's isCancelable and the stored flag. If the dialog already exists, it
     * also changes back-button and outside-touch cancellation; otherwise onCreateDialog applies
     * the flag later.
     */
    fun setCancelableFlag(isCancelable: Boolean) {
        this.isCancelable = isCancelable

        this.cancelableFlag = isCancelable
        with(dialog) {
            this?.apply {
                setCancelable(cancelableFlag)
                setCanceledOnTouchOutside(cancelableFlag)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun setupViews(view: View, savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with the fragment, not its view lifecycle, as owner.
        appLiveData.appEventLiveData.observe(this, SheetLiveDataObserver(this))
        setupViews(view, savedInstanceState)
    }
}
