/*
 * Runs one Fetch download for a book file and reports its progress and outcome. start registers a
 * listener on the shared Fetch and enqueues the request. The listener ignores events of other
 * downloads by comparing ids, removes itself on completion or error, and on completion moves the
 * temp file into the book folder. cancel removes the listener and deletes the download.
 */
package com.garsalio.patogh.common.utils.download

import android.content.Context
import android.net.Uri
import com.garsalio.patogh.common.utils.getBookFolder
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import java.io.File

/**
 * Downloads url with Fetch into the book folder folderName as fileName. The bytes go to a temp file
 * under cacheDir/download/temp/ first and move into the book folder only once the download is
 * complete, so a partly downloaded file never counts as downloaded.
 */
class FileDownloader(
    private val context: Context,
    private val fetch: Fetch,
    private val url: String,
    private val folderName: String,
    private val fileName: String,
    private val downloadSizeByte: Long
) {
    /**
     * The temp path includes the folder name, so books with files of the same name do not share a
     * temp file.
     */
    private val temp = File(context.cacheDir, "download/temp/$folderName/$fileName")
    private val request = Request(url, temp.path)
    private var listener: AbstractFetchListener? = null

    /**
     * Starts the download. On the main thread, onProgress gets the percent done, and onComplete
     * gets whether the file is in the book folder and, if so, its Uri.
     */
    fun start(onComplete: (success: Boolean, uri: Uri?) -> Unit, onProgress: (percent: Int) -> Unit) {
        val listener = object : AbstractFetchListener() {
            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                // The size that the server gives, else the size that the book's file list gives.
                val total = if (download.total > 0) download.total else downloadSizeByte
                // For a reported total of 0 and a downloadSizeByte of 2,000,000, 500,000
                // downloaded bytes give 25; with no size at all, no progress is reported.
                if (download.id == request.id && total > 0) onProgress((download.downloaded * 100 / total).toInt())
            }

            override fun onCompleted(download: Download) {
                if (download.id != request.id) return
                // Removing the listener here stops it from hearing later downloads on the shared
                // Fetch.
                fetch.removeListener(this)
                val target = context.getBookFolder(folderName)?.let { File(it, fileName) }
                // A failed rename, or a book folder that cannot be made, reports failure.
                if (target != null && temp.renameTo(target)) onComplete(true, Uri.fromFile(target))
                else onComplete(false, null)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                if (download.id != request.id) return
                fetch.removeListener(this)
                onComplete(false, null)
            }
        }
        this.listener = listener
        fetch.addListener(listener).enqueue(request)
    }

    /** Stops the download and drops its temp file; neither callback runs after this. */
    fun cancel() {
        listener?.let { fetch.removeListener(it) }
        // Deleting the request also removes its temp file from disk.
        fetch.delete(request.id)
    }
}
