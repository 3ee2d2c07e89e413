/*
 * Small helpers for toasts, warning logs, a dialog's empty-state view and dp-to-pixel conversion.
 */
package com.garsalio.patogh.common.extensions

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.garsalio.patogh.R

/** Shows the text in a short toast. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Logs this text as a warning under the tag. */
fun String.w(tag: String, t: Throwable? = null) {
    // With t null, the warning is logged without a stack trace.
    Log.w(tag, this, t)
}

/** Shows the dialog's empty-state view (id tvEmpty) when empty is true, else hides it. */
fun DialogFragment.showEmptyState(empty: Boolean) {
    // Before the dialog's view exists, or when it has no tvEmpty, nothing changes.
    view?.findViewById<View>(R.id.tvEmpty)?.visibility = if (empty) View.VISIBLE else View.GONE
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
