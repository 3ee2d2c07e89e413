/*
 * Shows a non-cancelable list of files for one book and downloads the entry whose action is tapped
 * into that book's folder. Download callbacks mutate the matching entry of items in place, move it
 * through loading to downloaded or back to its button state, and refresh only that row. Dismissing
 * calls onCancel and cancels the latest download.
 */
package com.garsalio.patogh.presentation.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseDialogFragment
import com.garsalio.patogh.common.extensions.showEmptyState
import com.garsalio.patogh.common.extensions.toast
import com.garsalio.patogh.common.extensions.w
import com.garsalio.patogh.common.utils.download.FileDownloader
import com.garsalio.patogh.common.utils.toFileNameWithExtension
import com.garsalio.patogh.databinding.DialogDownloadSingleBinding
import com.garsalio.patogh.domain.model.local.DownloadListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.presentation.dialogs.adapter.DownloadListAdapter
import com.tonyodev.fetch2.Fetch

class DownloadSingleDialog : BaseDialogFragment<DialogDownloadSingleBinding>() {

    /**
     * When true, a successful download passes the first entry of items to onItemClick, not
     * necessarily the entry just downloaded.
     */
    var autoSelectFirst = true
    /**
     * The shared row state: callbacks change entries here in place, matched by itemId, and push
     * the whole list to the adapter with updateItems.
     */
    var items: List<DownloadListItem> = listOf()
    var record: BookResponse.Record? = null
    var onItemClick: ((item: DownloadListItem) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    /** Run when a file is downloaded into the book folder. */
    var onDownloaded: (() -> Unit)? = null
    private val adapter: DownloadListAdapter = DownloadListAdapter().apply {
        compactMode = true
    }
    /**
     * Holds only the most recently started download, so onDismiss cancels that one; a download
     * started earlier from another row is no longer referenced here.
     */
    private var downloadTask: FileDownloader? = null
    lateinit var fetch: Fetch

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogDownloadSingleBinding =
        { inflater, container, attach ->
            DialogDownloadSingleBinding.inflate(inflater, container, attach)
        }

    override val themeResId: Int
        get() = R.style.app_theme_dialog

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // Back and outside touches do not close the dialog, so within it only ivClose dismisses
        // it.
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding?.apply {
            // With no item animator, the repeated notifyItemChanged calls from progress reports
            // redraw the row in place instead of animating each change.
            rv.itemAnimator = null
            rv.adapter = adapter
            // Each action tap creates a new FileDownloader whose folder comes from record, so
            // record and fetch must be set by then; the expected size is sizeKb times 1024, e.g.
            // 2048 KB gives 2,097,152 bytes.
            adapter.onItemAction = { pos, item ->
                "call download: pos=$pos, item=${item.downloadUrl}".w("FetchManager-download")
                (items.firstOrNull { it.itemId == item.id }
                    ?.apply {
                        // Starting at 5 shows progress on the row before the downloader's first
                        // report arrives.
                        progress = 5
                        state = DownloadListItem.States.loading
                    })
                adapter.updateItems(items)
                adapter.notifyItemChanged(pos)
                val fileName = item.downloadUrl.toFileNameWithExtension()
                val downloader = FileDownloader(
                    context = requireContext(),
                    fetch = fetch,
                    url = item.downloadUrl,
                    folderName = record!!.uniqueFolderName(),
                    fileName = fileName,
                    downloadSizeByte = item.sizeKb * 1024
                )
                downloader.start(
                    onComplete = { success, uri ->
                        // the dialog may no longer be attached when the download finishes
                        if (!isAdded) {
                            onCancel?.invoke()
                            return@start
                        }

                        if (!success) {
                            // On failure the entry returns to its button state, so the user can
                            // tap it again.
                            requireContext().toast(getString(R.string.download_has_problem))
                            (items.firstOrNull { it.itemId == item.id }
                                ?.apply {
                                    state = DownloadListItem.States.btn
                                })
                        } else {
                            (items.firstOrNull { it.itemId == item.id }
                                ?.apply {
                                    state = DownloadListItem.States.downloaded
                                })
                            onDownloaded?.invoke()
                        }
                        adapter.updateItems(items)
                        adapter.notifyItemChanged(pos)
                        if (success && autoSelectFirst) {
                            onItemClick?.invoke(items[0])
                        }
                        "success $success, uri $uri".w("FetchManager-download")
                    },
                    onProgress = {
                        if (isAdded) {
                            (items.firstOrNull { it.itemId == item.id }
                                ?.apply {
                                    // never show less than the initial progress
                                    progress = if (it > 5) it else 5
                                    state = DownloadListItem.States.loading
                                })
                            // Each progress report pushes the full list but redraws only the
                            // tapped row at pos.
                            adapter.updateItems(items)
                            adapter.notifyItemChanged(pos)
                            "progress $it, position: $pos".w("FetchManager-download")
                        }
                    }
                )
                downloadTask = downloader
            }
            // The !! requires onItemClick to be set before any row is clicked, including the
            // automatic click on the first row after submission.
            adapter.onItemClick = {
                onItemClick!!.invoke(it)
            }

            // An empty items becomes null, which both turns on the empty state and is what the
            // diff helper receives.
            val list = if (items.isEmpty()) {
                null
            } else {
                items
            }
            this@DownloadSingleDialog.showEmptyState(list.isNullOrEmpty())
            val itemViewFinder = ItemViewFinder(this)
            // The callback runs ItemViewFinder, which clicks the first row if a view holder for it
            // exists, so that entry is clicked without user input.
            adapter.diffHelper.submit(list) { itemViewFinder() }

            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Calls onCancel on each dismissal, even after a finished download, then cancels the latest
     * download before the fragment's own dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onCancel?.invoke()
        downloadTask?.cancel()
        super.onDismiss(dialog)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
