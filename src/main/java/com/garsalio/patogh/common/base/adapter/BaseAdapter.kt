package com.garsalio.patogh.common.base.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list adapter whose rows are ViewBindings; setting items redraws the list. */
abstract class BaseAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract val bindingInflater: (inflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean) -> VB

    fun getItem(pos: Int): T? = items.getOrNull(pos)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder(bindingInflater(LayoutInflater.from(parent.context), parent, false))

    class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
