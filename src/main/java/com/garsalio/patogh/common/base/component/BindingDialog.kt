/*
 * A dialog base that inflates its subclass's binding in onCreate, makes its root the content and
 * then hands the root to onViewCreated; binding reads null until then.
 */
package com.garsalio.patogh.common.base.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A plain dialog whose content is a ViewBinding, inflated when the dialog is created. */
abstract class BindingDialog<VB : ViewBinding>(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    var binding: VB? = null
        private set

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** Runs once the content view is set. */
    protected abstract fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no parent yet, so the root is inflated unattached.
        val inflated = getBindingInflater().invoke(layoutInflater, null, false)
        binding = inflated
        setContentView(inflated.root)
        // Called last, so the binding and the content view are both set by the time subclasses
        // touch the views.
        onViewCreated(inflated.root, savedInstanceState)
    }
}
