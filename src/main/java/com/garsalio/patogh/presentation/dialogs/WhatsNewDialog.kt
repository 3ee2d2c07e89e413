/*
 * Shows a cancelable bottom sheet that lists release notes by handing the records of the given
 * response to a WhatsNewAdapter bound to its RecyclerView.
 */
package com.garsalio.patogh.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.databinding.DialogWhatsNewBinding
import com.garsalio.patogh.domain.model.response.WhatsNewResponse
import com.garsalio.patogh.presentation.dialogs.adapter.WhatsNewAdapter

/** The response defaults to none, so that the system can recreate the dialog. */
class WhatsNewDialog(private val whatsNewResponse: WhatsNewResponse? = null) :
    BaseBottomSheetDialogFragment<DialogWhatsNewBinding>() {
    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> DialogWhatsNewBinding = DialogWhatsNewBinding::inflate


    /**
     * Created in setupViews, so it must not be read before the views are set up.
     */
    lateinit var whatsNewAdapter: WhatsNewAdapter

    override fun setupViews(view: View, savedInstanceState: Bundle?) {


        setCancelableFlag(true)

        whatsNewAdapter = WhatsNewAdapter()
        // The list submitted next is null, not empty, when the response or its data is missing.
        binding?.rvWhatsNew?.adapter = whatsNewAdapter
        // Only the releases that list changes are shown.
        whatsNewAdapter.submitList(whatsNewResponse?.data?.getRecords()?.filter { it.items.isNotEmpty() })

    }

}
