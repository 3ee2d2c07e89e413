/*
 * Base of the list adapters: rows are inflated as ViewBindings through bindingInflater and wrapped
 * by createHolder, and all three ways of changing the rows write the one private list shown that
 * getItemCount reads. Setting items redraws every row, submitList diffs the old list against the
 * new one and notifies only the changes, and updateItems swaps the list silently, so its caller
 * must send the matching notify calls.
 */
package com.garsalio.patogh.common.base.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row holding its ViewBinding. */
open class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/**
 * A list adapter whose rows are ViewBindings made by bindingInflater. Subclasses bind the rows in
 * onBindViewHolder and call onItemClick themselves.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Inflates one row; subclasses may declare the parent as nullable. */
    abstract val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB

    var onItemClick: ((T) -> Unit)? = null

    private var shown: List<T> = emptyList()

    /** The rows shown; setting the list redraws every row. */
    var items: List<T>
        get() = shown
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            shown = value
            notifyDataSetChanged()
        }

    val diffHelper = DiffHelper()

    /** Shows list (null: no rows), redrawing only the rows whose item changed. */
    fun submitList(list: List<T>?) = diffHelper.submit(list) {}

    /** Takes list as the rows without redrawing any; the caller notifies the rows it changed. */
    fun updateItems(list: List<T>) {
        // No notify call is made, so the caller must send one that matches the change before the
        // list next lays out.
        shown = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createHolder(bindingInflater(LayoutInflater.from(parent.context), parent, false))

    /** The holder of a new row; BaseAdapter gives its own holder type. */
    protected open fun createHolder(binding: VB): RecyclerView.ViewHolder = BindingViewHolder(binding)

    override fun getItemCount(): Int = shown.size

    /** Replaces the rows and tells the list which rows were added, removed or changed. */
    inner class DiffHelper {
        /** Shows list (null: no rows), then runs onCommitted. */
        fun submit(list: List<T>?, onCommitted: () -> Unit) {
            val old = shown
            val new = list.orEmpty()
            // The diff runs at once on the calling thread, so a long list costs time there.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                // Items match only when they are the same object: for old [a, b] and new [a, c],
                // where c equals b but is a new object, b is removed and c inserted rather than b
                // rebound.
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] === new[newPosition]
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
            })
            // shown is replaced before the updates are dispatched, so getItemCount already gives
            // the new size when the list is notified.
            shown = new
            diff.dispatchUpdatesTo(this@BaseBindingAdapter)
            onCommitted()
        }
    }
}
