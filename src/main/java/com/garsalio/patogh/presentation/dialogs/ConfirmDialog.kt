package com.garsalio.patogh.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.databinding.DialogConfirmBinding

class ConfirmDialog(
    private var message: String? = null,
    private val onConfirm: (() -> Unit)? = null,
) : BaseBottomSheetDialogFragment<DialogConfirmBinding>() {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val onCancel: (() -> Unit)? = null

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // Rebuilt by the system (a rotation, a restored process), it has lost its message and
        // action: it closes rather than offer a Yes that does nothing.
        if (savedInstanceState != null && onConfirm == null) return dismiss()
        binding?.apply {
            // A null message leaves the layout's own text in place.
            message?.let {
                tvMessage.text = it
            }
            // The confirm callback runs before the dialog is dismissed.
            btnYes.setOnClickListener {
                onConfirm?.invoke()
                dismiss()
            }
            // Cancel always dismisses the dialog, whether or not a callback is set.
            btnNo.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }
    }

    override fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> DialogConfirmBinding {
        return DialogConfirmBinding::inflate
    }
}
