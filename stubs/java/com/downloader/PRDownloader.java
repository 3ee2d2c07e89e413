// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

import android.content.Context;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

/**
 * Entry point: downloads files over HTTP on background threads and reports to listeners on the
 * main thread. A download is known by the id that DownloadRequest.start returns.
 */
public final class PRDownloader {

    private PRDownloader() {
    }

    /**
     * Sets up the queue that runs the downloads. Call once, before the first download.
     */
    public static void initialize(Context context) {
        // The context goes unused in this stub, while PRDownloader keeps it, with a default
        // configuration, for its components.
        DownloadRequestQueue.initialize();
    }

    /**
     * Describes a download of url into dirPath/fileName. Nothing runs until the built request is
     * started.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Continues a paused download from the bytes already on disk.
     */
    public static void resume(int downloadId) {
        DownloadRequestQueue.getInstance().resume(downloadId);
    }

    /**
     * Stops a download and deletes its partial file. An unknown id is ignored.
     */
    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }
}
