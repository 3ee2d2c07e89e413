/*
 * Observers and listeners that the base screens attach to the shared API and session events and to
 * their dialogs. A failed call flows from ErrorHandler or ApiErrorHandler into an error event that
 * ErrorObserver shows. An unauthorized failure sets the session to false, SessionObserver turns
 * that into a logout request, and LogoutObserver logs the activity out. Loading events open and
 * close the loading dialog of a fragment or sheet.
 */
package com.garsalio.patogh.common.base.component

import android.content.DialogInterface
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.model.ApiCall
import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum
import com.garsalio.patogh.common.utils.network.NoConnectivityException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.IOException

/** Logs the activity out when asked to. */
class LogoutObserver(private val activity: BaseActivity<*>) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.logout()
    }
}

/**
 * Shows the message of a failed API call: the server's own, or one for the kind of failure. A call
 * that the server refused as unauthorized also ends the session.
 */
class ErrorObserver(private val activity: BaseActivity<*>) : Observer<ApiError> {
    override fun onChanged(value: ApiError) {
        // A null or blank server message falls back to a string for the kind: a lost connection
        // gets the connect-to-internet text, and every other kind gets the unknown-error one.
        val message = value.message?.takeIf { it.isNotBlank() } ?: activity.getString(
            if (value.error == AppApiErrorEnum.OnConnectionLost) R.string.connect_to_internet else R.string.unknown_error
        )
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        // Setting the session to false here makes SessionObserver ask for the logout.
        if (value.error == AppApiErrorEnum.OnUnauthorized) activity.getLiveData().sessionLiveData.value = false
    }
}

/** Asks for a logout when the session has ended. */
class SessionObserver(private val activity: BaseActivity<*>, private val appLiveData: AppLiveData) :
    Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A finishing activity is skipped, so no logout is asked for while it closes.
        if (!value && !activity.isFinishing) appLiveData.logoutLiveData.value = true
    }
}

/** Shows the fragment's loading dialog while an API call runs, where its config asks for it. */
class FragmentLiveDataObserver(private val fragment: BaseFragment<*>) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // Nothing is done for a fragment whose config turns the dialog off or whose view is
        // already destroyed.
        if (!fragment.getFragmentConfig().isShowLoading() || fragment.isViewDestroyed || fragment.view == null) return
        // Both false (success) and null (failure) close the dialog, and only if it is showing.
        if (value.isLoading == true) fragment.dialogLoading.showInternal(true, false)
        else if (fragment.dialogLoading.isShowing) fragment.dialogLoading.dismiss()
    }
}

/** Hands a menu item's click to the fragment. */
class MenuItemClickListener(private val fragment: BaseFragment<*>) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = fragment.onOptionsItemSelected(item)
}

/** Shows the sheet's loading dialog while an API call runs. */
class SheetLiveDataObserver(private val sheet: BaseBottomSheetDialogFragment<*>) : Observer<ApiLoading> {
    override fun onChanged(value: ApiLoading) {
        // A sheet without a view ignores the event.
        if (sheet.view == null) return
        if (value.isLoading == true) sheet.dialogLoading.showInternal(true, false)
        else if (sheet.dialogLoading.isShowing) sheet.dialogLoading.dismiss()
    }
}

/** Hands the dialog's dismissal to its fragment. */
class BottomSheetDismissListener(private val sheet: BaseBottomSheetDialogFragment<*>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        sheet.onDismiss(dialog)
    }
}

/** Opens the sheet fully when it is shown. */
class BottomSheetShowListener(private val sheet: BaseBottomSheetDialogFragment<*>) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The dialog must be a BottomSheetDialog, and a sheet that is no longer added is left
        // alone.
        if (sheet.isAdded) (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/**
 * Reports a call that failed before a reply came: no connection (or an I/O failure on the way) or
 * any other error.
 */
class ErrorHandler(throwable: Throwable, apiEnum: ApiCall, errorLiveData: MutableLiveData<ApiError>) {
    init {
        // Any IOException, such as a socket timeout, also counts as a lost connection.
        val kind = if (throwable is NoConnectivityException || throwable is IOException)
            AppApiErrorEnum.OnConnectionLost else AppApiErrorEnum.OnUnknownError
        // With no message, ErrorObserver shows the string for this kind.
        errorLiveData.value = ApiError(apiEnum, kind, null)
    }
}
