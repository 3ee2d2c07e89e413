package com.garsalio.patogh.common.extensions

import android.os.Handler
import android.os.Looper
import android.view.View

/** Runs the block on the main thread after the delay, in milliseconds. */
fun delay(ms: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, ms)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
