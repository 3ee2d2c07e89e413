/*
 * Three click listeners for LogoutDialog. Two of them pass the dialog to its onProfile or onExit
 * callback and leave any dismissal to that callback; the third only dismisses the dialog.
 */
package com.garsalio.patogh.presentation.auth.logout

import android.view.View

/** Hands the dialog to its onProfile callback. */
class ProfileClickListener(private val dialog: LogoutDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.onProfile(dialog)
}

/** Hands the dialog to its onExit callback. */
class LogoutClickListener(private val dialog: LogoutDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.onExit(dialog)
}

/** Closes the dialog. */
class CloseClickListener(private val dialog: LogoutDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
