/*
 * A loading dialog with a transparent window that stays on screen at least 500 ms once shown and
 * ignores touches outside itself. show goes through showInternal, which sets the window flags,
 * records the show time and then shows; dismiss reads that time to decide whether to wait.
 */
package com.garsalio.patogh.presentation.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BindingDialog
import com.garsalio.patogh.common.extensions.delay
import com.garsalio.patogh.databinding.DialogLoadingBinding
import java.util.Calendar

class LoadingDialog(mContext: Context) : BindingDialog<DialogLoadingBinding>(mContext, R.style.loading) {

    /**
     * Set by showInternal just before super.show and never reset, so a later dismiss measures from
     * the latest show.
     */
    private var showTimeMillis: Long = -1

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogLoadingBinding =
        { inflater, parent, attach -> DialogLoadingBinding.inflate(inflater, parent, attach) }

    fun showInternal(dimBackground: Boolean, cancelOnOutSide: Boolean = false) {
        this.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (dimBackground.not())
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Not touch modal lets touches outside the dialog reach the windows behind it, and
            // watch outside touch delivers an ACTION_OUTSIDE event for them, which onTouchEvent
            // consumes.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
        this.setCancelable(cancelOnOutSide)
        this.setCanceledOnTouchOutside(cancelOnOutSide)
        showTimeMillis = Calendar.getInstance().timeInMillis
        super.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun dismiss() {
        val currTime = Calendar.getInstance().timeInMillis
        val passedTime = currTime - showTimeMillis
        // A dialog never shown, or shown 500 ms ago, goes at once; otherwise dismissal waits for
        // the rest of the 500 ms, e.g. 300 for a dialog shown 200 ms ago.
        if (showTimeMillis < 0 || passedTime >= 500) {
            super.dismiss()
        } else {
            delay(500 - passedTime, {
                super.dismiss()
            })
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Consuming ACTION_OUTSIDE keeps it from Dialog's default handling, which could otherwise
        // cancel the dialog when cancelOnOutSide is true.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun show() {
        showInternal(true, false)
    }
}
