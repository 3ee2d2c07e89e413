/*
 * Shows a book's downloadable files in a bottom sheet and downloads one when its row action is
 * tapped. Each download runs through FileDownloader, whose progress and completion callbacks
 * change the matching entry in items in place and then redraw that row at its position. Before the
 * sheet is shown, the caller must set record, fetch and items. Dismissal and a finish after
 * detachment both go through onDismissCallback.
 */
package com.garsalio.patogh.presentation.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseBottomSheetDialogFragment
import com.garsalio.patogh.common.extensions.showEmptyState
import com.garsalio.patogh.common.extensions.toast
import com.garsalio.patogh.common.extensions.w
import com.garsalio.patogh.common.utils.download.FileDownloader
import com.garsalio.patogh.common.utils.toFileNameWithExtension
import com.garsalio.patogh.databinding.DialogDownloadListBinding
import com.garsalio.patogh.domain.model.local.DownloadListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.presentation.dialogs.adapter.DownloadListAdapter
import com.tonyodev.fetch2.Fetch

class DownloadListDialog : BaseBottomSheetDialogFragment<DialogDownloadListBinding>() {

    /**
     * Must be set before any row action, because the folder name comes from
     * record!!.uniqueFolderName().
     */
    var record: BookResponse.Record? = null
    /**
     * Must be assigned before a download starts, or reading it throws.
     */
    lateinit var fetch: Fetch
    private val adapter = DownloadListAdapter()
    /**
     * Entries are matched to tapped rows by itemId == item.id and are changed in place by the
     * download callbacks.
     */
    var items: List<DownloadListItem> = listOf()
    /**
     * Must be non-null whenever a row is clicked, because it is invoked with !!.
     */
    var onItemClick: ((item: DownloadListItem) -> Unit)? = null
    /** Run when a file is downloaded into the book folder. */
    var onDownloaded: (() -> Unit)? = null
    /** Run when the dialog is dismissed: the same callback as onDismissCallback. */
    var onCancel by this::onDismissCallback

    init {
        adapter.compactMode = false
    }


    override fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> DialogDownloadListBinding {
        return DialogDownloadListBinding::inflate
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Turns off change animations for the many notifyItemChanged calls that each download
            // makes.
            rv.itemAnimator = null
            rv.adapter = adapter

            adapter.onItemAction = { pos, item ->
                "call download: pos=$pos, item=${item.downloadUrl}".w("FetchManager-download")

                //  update loading item
                items.firstOrNull { it.itemId == item.id }?.apply {
                    // Starts at 5, the same floor that the progress callback keeps.
                    progress = 5
                    state = DownloadListItem.States.loading
                }
                adapter.submitList(items)
                adapter.notifyItemChanged(pos)

                FileDownloader(
                    context = requireContext(),
                    fetch = fetch,
                    url = item.downloadUrl,
                    folderName = record!!.uniqueFolderName(),
                    fileName = item.downloadUrl.toFileNameWithExtension(),
                    downloadSizeByte = item.sizeKb * 1024,
                ).start({ success, uri ->
                    if (!isAdded) { // fragment not added and not attached to activity
                        // If the fragment is no longer added, only the dismiss callback runs, and
                        // the item's state is left as it is.
                        onDismissCallback?.invoke()
                        return@start
                    }
                    //  update loading item
                    if (success) {
                        items.firstOrNull { it.itemId == item.id }?.apply {
                            state = DownloadListItem.States.downloaded
                        }
                        onDownloaded?.invoke()
                    } else {
                        // A failure shows a toast and puts the item back to the btn state.
                        requireContext().toast(getString(R.string.download_has_problem))
                        items.firstOrNull { it.itemId == item.id }?.apply {
                            state = DownloadListItem.States.btn
                        }
                    }
                    // Items were changed in place, so notifyItemChanged(pos) redraws the row.
                    adapter.submitList(items)
                    adapter.notifyItemChanged(pos)
                    "success $success, uri $uri".w("FetchManager-download")
                }, { progress ->
                    if (!isAdded) {
                        return@start
                    }
                    //  update loading item
                    items.firstOrNull { it.itemId == item.id }?.apply {
                        // Reported progress below 5 is raised to 5, so 2 shows as 5 while 40 stays
                        // 40.
                        this.progress = if (progress > 5) progress else 5
                        this.state = DownloadListItem.States.loading
                    }
                    adapter.submitList(items)
                    adapter.notifyItemChanged(pos)
                    "progress $progress, position: $pos".w("FetchManager-download")
                })
            }
            adapter.onItemClick = {
                onItemClick!!.invoke(it)
            }

            // An empty list becomes null, which shows the empty state and gives the adapter no
            // list.
            val list = items.ifEmpty {
                null
            }
            showEmptyState(list == null)
            adapter.submitList(list)
        }
    }

    /**
     * Invokes onDismissCallback before the base dismissal, so with a detached finish it can run
     * more than once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }
}
