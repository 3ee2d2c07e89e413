// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * Called on the main thread when a download pauses.
 */
public interface OnPauseListener {
    void onPause();
}
