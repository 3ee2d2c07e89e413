/*
 * Shows a dialog built from a view binding, and wires its profile row, logout button and close
 * icon to listener objects that each get this dialog instance. The two callbacks are public fields
 * that take a Dialog.
 */
package com.garsalio.patogh.presentation.auth.logout

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BindingDialog
import com.garsalio.patogh.databinding.DialogLogoutBinding

class LogoutDialog(
    mContext: Context,
    val onExit: (Dialog) -> Unit,
    val onProfile: (Dialog) -> Unit,
    ) : BindingDialog<DialogLogoutBinding>(mContext, R.style.loading) {

        override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogLogoutBinding {
            return DialogLogoutBinding::inflate
        }

        public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The binding is nullable, so no listener is attached if it is not available when the
            // view is created.
            binding?.apply {
                layProfile.setOnClickListener(ProfileClickListener(this@LogoutDialog))
                ibtnLogout.setOnClickListener(LogoutClickListener(this@LogoutDialog))
                ivLogoutClose.setOnClickListener(CloseClickListener(this@LogoutDialog))
            }
        }
    }
