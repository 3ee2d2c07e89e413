/*
 * Compares the typed text with savedPassword on each OK press and passes the result to
 * onPasswordChecked, leaving any dismissal to that callback. Both callbacks are optional and are
 * skipped when null. savedPassword is a var, so it can change after the dialog is created, and the
 * next press uses the new value.
 */
package com.garsalio.patogh.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BindingDialog
import com.garsalio.patogh.databinding.DialogLockAppBinding

/**
 * Asks for the app-lock password. onPasswordChecked gets whether the typed one is the saved one;
 * onForgotPassword runs for "forgot". It cannot be cancelled: the program waits behind it.
 */
class LockAppDialog(
    context: Context,
    val isAndroidWear: Boolean,
    var savedPassword: String
) : BindingDialog<DialogLockAppBinding>(context, R.style.app_theme_dialog) {

    var onPasswordChecked: ((Boolean) -> Unit)? = null
    var onForgotPassword: (() -> Unit)? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogLockAppBinding =
        DialogLockAppBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCancelable(false)
        binding?.apply {
            btnLockOk.setOnClickListener {
                // An exact string comparison, so case and surrounding spaces count.
                val success = etLockPassword.text.toString() == savedPassword
                // On a wrong password the field shows an error, and the callback still runs, with
                // false.
                if (!success) etLockPassword.error = context.getString(R.string.kt_app_lock_wrong)
                onPasswordChecked?.invoke(success)
            }
            btnLockForgot.setOnClickListener { onForgotPassword?.invoke() }
        }
    }
}
