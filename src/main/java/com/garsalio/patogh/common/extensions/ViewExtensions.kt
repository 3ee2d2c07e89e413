/*
 * Helpers for views and fragments: delayed main-thread work, visibility, short messages, image
 * loading and justified text.
 */
package com.garsalio.patogh.common.extensions

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** Runs the block on the main thread after the delay, in milliseconds. */
fun delay(ms: Long, block: () -> Unit) {
    // Each call makes its own Handler and keeps no reference to it, so the block cannot be
    // cancelled once posted.
    Handler(Looper.getMainLooper()).postDelayed(block, ms)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Shows the message briefly. */
fun Fragment.showMsg(message: String) = requireContext().toast(message)

/**
 * The message is a string resource id, read with getString.
 */
fun Fragment.showMsg(message: Int) = showMsg(getString(message))

/** Loads the image at the address into this view. */
fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).into(this)
}

/** Sets the text, its lines justified between both edges where the system can (Android 8 and later). */
fun android.widget.TextView.setJustifiedText(text: CharSequence, justify: Boolean) {
    this.text = text
    if (justify && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        // Below Android 8, only the text is set and lines keep their default alignment.
        justificationMode = android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
}
