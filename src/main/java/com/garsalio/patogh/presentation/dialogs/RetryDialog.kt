/*
 * A bottom sheet offering retry plus either a cancel or an exit button, with behaviour supplied by
 * three listeners. onDoListener is read once when the views are set up, so it must be assigned
 * before then; the other two are read at click time.
 */
package com.garsalio.patogh.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.common.extensions.gone
import com.garsalio.patogh.common.extensions.visible
import com.garsalio.patogh.databinding.DialogRetryBinding

class RetryDialog : BaseBottomSheetDialogFragment<DialogRetryBinding>() {

    var onRetryListener: (() -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null
    var onDoListener: (() -> Unit)? = null

    override fun getBindingInflater():
            (LayoutInflater, ViewGroup?, Boolean) -> DialogRetryBinding =
        { inflater, container, attach ->
            DialogRetryBinding.inflate(inflater, container, attach)
        }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            btnRetryDialogCancel.setOnClickListener {
                onCancelListener?.invoke()
            }

            btnRetryDialogDo.setOnClickListener {
                // The Do button runs onRetryListener, not onDoListener; neither handler dismisses
                // the sheet here.
                onRetryListener?.invoke()
            }

            // With onDoListener set, the exit button replaces cancel whatever cancelableFlag is;
            // otherwise cancel shows only when cancelableFlag is true.
            if (cancelableFlag && onDoListener == null) {btnRetryDialogCancel.visible()} else {btnRetryDialogCancel.gone()}
            onDoListener?.let { listener ->
                btnRetryDialogCancel.gone()
                btnRetryDialogExit.apply {
                    visible()
                    setOnClickListener { listener.invoke() }
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
