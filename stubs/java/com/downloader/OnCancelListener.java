// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * Called on the main thread when a download is cancelled.
 */
public interface OnCancelListener {
    void onCancel();
}
