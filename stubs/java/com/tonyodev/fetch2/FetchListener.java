// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

/** Told on the main thread how each download of a Fetch instance goes. */
public interface FetchListener {

    /** After each block written that changes the percentage downloaded. */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    /** The whole file is written. */
    void onCompleted(Download download);

    /** The download failed; its file is deleted. */
    void onError(Download download, Error error, Throwable throwable);
}
