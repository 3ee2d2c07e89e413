// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

/** A FetchListener that ignores every event; subclasses override the ones they need. */
public abstract class AbstractFetchListener implements FetchListener {

    /**
     * Fetch2 also sends events such as onQueued, onPaused and onDeleted; this stub never does.
     */
    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onCompleted(Download download) {
    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
    }
}
