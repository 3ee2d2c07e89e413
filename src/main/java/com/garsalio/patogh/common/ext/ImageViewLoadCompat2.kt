/*
 * Calls b(true) on each value first, then forwards it to the callback if set, otherwise calls
 * b(true) again.
 */
package com.garsalio.patogh.common.ext

import android.widget.ImageView
import m.n.h

class ImageViewLoadCompat2(val callback: ((h.a) -> Unit)?, val view: ImageView) :
    ((h.a) -> Unit) {
    override fun invoke(it: h.a) {
        it.b(true)
        if (callback != null) {
            callback.invoke(it)
        } else {
            it.b(true)
        }
    }
}
