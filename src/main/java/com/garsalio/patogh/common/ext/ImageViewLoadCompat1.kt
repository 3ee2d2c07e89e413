/*
 * Callback wrapper that passes each value to the given callback if present, otherwise calls
 * b(true) on it.
 */
package com.garsalio.patogh.common.ext

import android.widget.ImageView
import m.n.h

class ImageViewLoadCompat1(val callback: ((h.a) -> Unit)?, val view: ImageView) :
    ((h.a) -> Unit) {
    override fun invoke(it: h.a) {
        if (callback != null) {
            callback.invoke(it)
        } else {
            it.b(true)
        }
    }
}
