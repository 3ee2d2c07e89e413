/*
 * Makes each new row a holder of the nested BindingViewHolder type and looks up items by position,
 * giving null for any position outside the list, such as -1.
 */
package com.garsalio.patogh.common.base.adapter

import androidx.viewbinding.ViewBinding

/** BaseBindingAdapter with its rows' holder nested, and the item at a position. */
abstract class BaseAdapter<T, VB : ViewBinding> : BaseBindingAdapter<T, VB>() {

    class BindingViewHolder<VB : ViewBinding>(binding: VB) :
        com.garsalio.patogh.common.base.adapter.BindingViewHolder<VB>(binding)

    override fun createHolder(binding: VB): androidx.recyclerview.widget.RecyclerView.ViewHolder = BindingViewHolder(binding)

    /** The item at pos, or null when there is none. */
    fun getItem(pos: Int): T? = items.getOrNull(pos)
}
