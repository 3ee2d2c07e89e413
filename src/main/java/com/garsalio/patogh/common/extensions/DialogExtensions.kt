package com.garsalio.patogh.common.extensions

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.garsalio.patogh.R
import com.garsalio.patogh.common.utils.toFileNameWithExtension

/** Shows the text in a short toast. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The same as toast. */
fun Context.showToast(message: String) = toast(message)

/** Logs this text as a warning under the tag. */
fun String.w(tag: String, t: Throwable? = null) {
    Log.w(tag, this, t)
}

/** The file name with extension at the end of this URL. */
fun String.getFileName(): String = toFileNameWithExtension()

/** Shows the dialog's empty-state view (id tvEmpty) when empty is true, else hides it. */
fun DialogFragment.showEmptyState(empty: Boolean) {
    view?.findViewById<View>(R.id.tvEmpty)?.visibility = if (empty) View.VISIBLE else View.GONE
}

/** The same as showEmptyState. */
fun DialogFragment.setEmptyState(empty: Boolean) = showEmptyState(empty)

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
