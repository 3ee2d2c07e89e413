/*
 * Binds download rows that show a state-driven view switcher, a size in megabytes and a progress
 * value. The done icon calls the base adapter's onItemClick, and the download icon calls
 * onItemAction with the position the row was bound at. compactMode is read at bind time, so
 * changing it affects only rows bound afterwards.
 */
package com.garsalio.patogh.presentation.dialogs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.garsalio.patogh.common.base.adapter.BaseBindingAdapter
import com.garsalio.patogh.common.base.adapter.BindingViewHolder
import com.garsalio.patogh.common.extensions.dp
import com.garsalio.patogh.common.extensions.gone
import com.garsalio.patogh.common.extensions.visible
import com.garsalio.patogh.databinding.ItemDownloadListBinding
import com.garsalio.patogh.domain.model.local.DownloadListItem

class DownloadListAdapter : BaseBindingAdapter<DownloadListItem, ItemDownloadListBinding>() {
    var onItemAction: ((position: Int, item: DownloadListItem) -> Unit)? = null

    var compactMode = false

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ItemDownloadListBinding
        get() = ItemDownloadListBinding::inflate

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<ItemDownloadListBinding>).binding?.apply {


            items[position]?.let { item ->

                if (compactMode) {
                    // Compact rows hide the title and fix vp at 350 by 50 dp; otherwise vp takes
                    // its width by weight 2.5 beside the title.
                    tvTitle.gone()
                    vp.layoutParams = LinearLayoutCompat.LayoutParams(350.dp, 50.dp)
                } else {
                    tvTitle.visible()
                    tvTitle.text = item.title
                    vp.layoutParams = LinearLayoutCompat.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        2.5f
                    )

                }

                // The state index picks which child of vp is shown, so the states and the children
                // must stay in the same order.
                vp.displayedChild = item.state.index
                // For example, 2560 KB shows as "2.50 Mb".
                tvSize.text = "%.02f Mb".format(item.sizeKb / 1024f)
                cpi.progress = item.progress

                // A downloaded row opens its item; it starts no download.
                ivDone.setOnClickListener {
                    onItemClick?.invoke(item)
                }

                ivDownload.setOnClickListener {
                    onItemAction?.invoke(position, item)
                }
            }

            // The divider is shown only when the list has more than one item.
            if (items.size > 1) vDivider.visible() else vDivider.gone()
        }
    }
}
