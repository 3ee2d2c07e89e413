// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * Called on the main thread each time a download has written another block.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
