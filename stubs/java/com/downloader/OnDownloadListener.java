// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * Called on the main thread when a download has finished or failed.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
