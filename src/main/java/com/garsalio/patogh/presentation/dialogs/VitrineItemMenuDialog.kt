/*
 * Shows a bottom-sheet menu for one book record whose buttons hand their work back to the caller
 * through callback fields. The caller sets the record with setBook and assigns the callbacks
 * before the dialog builds its views, because setupViews reads the record only then and wires the
 * listeners once.
 */
package com.garsalio.patogh.presentation.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.common.extensions.showMsg
import com.garsalio.patogh.databinding.DialogVitrineItemMenuBinding
import com.garsalio.patogh.domain.model.response.BookResponse

class VitrineItemMenuDialog : BaseBottomSheetDialogFragment<DialogVitrineItemMenuBinding>() {

    companion object {
        const val NO_FLAGS = 0
    }

    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> DialogVitrineItemMenuBinding = DialogVitrineItemMenuBinding::inflate

    var record: BookResponse.Record? = null
    var onResult: ((book: String) -> Unit)? = null
    var onOpenUrl: ((url: String) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null

    fun setBook(book: BookResponse.Record) {
        record = book
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // With no record, the buttons get no listeners and a file-not-found message is shown in
        // their place.
        record?.apply {
            binding?.apply {
                btnRemove.setOnClickListener {
                    onRefresh?.invoke()
                    dismiss()
                }
                btnAbout.setOnClickListener {
                    onOpenUrl?.invoke(aboutUrl)
                }
            }
        } ?: run {
            showMsg(R.string.file_not_found)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base class's dismiss callback runs before the superclass handles the dismissal.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

}
