package com.garsalio.patogh.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.databinding.DialogWhatsNewBinding
import com.garsalio.patogh.domain.model.response.WhatsNewResponse
import com.garsalio.patogh.presentation.dialogs.adapter.WhatsNewAdapter

class WhatsNewDialog(whatsNewResponse: WhatsNewResponse) :
    BaseBottomSheetDialogFragment<DialogWhatsNewBinding>() {
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> DialogWhatsNewBinding
        get() = DialogWhatsNewBinding::inflate


    /**
     * Assigned in setupViews. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var whatsNewAdapter: WhatsNewAdapter

    override fun setupViews(view: View, savedInstanceState: Bundle?) {


        setCancelableFlag(true)

        // A new adapter is created on each setupViews call and replaces any earlier one on
        // rvWhatsNew.
        whatsNewAdapter = WhatsNewAdapter()
        binding?.rvWhatsNew?.adapter = whatsNewAdapter

    }

}
