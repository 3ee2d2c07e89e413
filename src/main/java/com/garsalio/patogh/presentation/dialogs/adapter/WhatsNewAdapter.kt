/*
 * Binds each release record into a row with its version, its release date and a justified bullet
 * list of its changes.
 */
package com.garsalio.patogh.presentation.dialogs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.adapter.BaseBindingAdapter
import com.garsalio.patogh.common.base.adapter.BindingViewHolder
import com.garsalio.patogh.common.extensions.setJustifiedText
import com.garsalio.patogh.databinding.ItemWhatsNewBinding
import com.garsalio.patogh.domain.model.response.WhatsNewResponse

class WhatsNewAdapter :
    BaseBindingAdapter<WhatsNewResponse.Data.Record, ItemWhatsNewBinding>() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> ItemWhatsNewBinding
        get() = ItemWhatsNewBinding::inflate

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<ItemWhatsNewBinding>).binding?.apply {
            items[position]?.let { item ->

                if (item.items.isEmpty()) {
                    // A record with no changes signals its own removal and leaves the row
                    // unfilled; lists from WhatsNewDialog are already filtered, so this case does
                    // not arise there.
                    notifyItemRemoved(position)
                    return
                }
                // The version is passed into the version_name string resource as a format
                // argument.
                tvVersion.text = holder.itemView.context.getString(R.string.version_name).format(item.version)
                tvDate.text = item.releaseDate
                // Each change becomes a bullet line ending in a newline, so values A and B give "•
                // A\n• B\n".
                var description = ""
                item.items.forEach {
                    description += "\u2022 ${it.value}\n"
                }
                tvDescription.setJustifiedText(description, true)
            }
        }


    }
}
