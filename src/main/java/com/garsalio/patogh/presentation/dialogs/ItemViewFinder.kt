/*
 * A function object that, when invoked, clicks the item view at adapter position 0 of the dialog's
 * list and returns its view holder, or null if that position has no holder.
 */
package com.garsalio.patogh.presentation.dialogs

import androidx.recyclerview.widget.RecyclerView
import com.garsalio.patogh.common.extensions.w
import com.garsalio.patogh.databinding.DialogDownloadSingleBinding

class ItemViewFinder(private val binding: DialogDownloadSingleBinding) :
    () -> RecyclerView.ViewHolder? {
    override fun invoke(): RecyclerView.ViewHolder? {
        return binding.rv.findViewHolderForAdapterPosition(0)?.apply {
            itemView.performClick()
            "item view found".w("testtt")
        }
    }
}
