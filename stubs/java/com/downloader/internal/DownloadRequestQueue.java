// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader.internal;

import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads that are queued, running or paused, by id, and the threads that run them. A
 * download leaves the queue when it completes, fails or is cancelled.
 */
public class DownloadRequestQueue {
    private static DownloadRequestQueue instance;

    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new DownloadRequestQueue();
        }
    }

    public static DownloadRequestQueue getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PRDownloader.initialize was not called");
        }
        return instance;
    }

    /**
     * Queues the request and runs it. A request with the same id that is still queued takes its
     * place.
     */
    public void addRequest(DownloadRequest request) {
        requests.put(request.getDownloadId(), request);
        request.setFuture(executor.submit(request::run));
    }

    public void resume(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null && request.resume()) {
            request.setFuture(executor.submit(request::run));
        }
    }

    public void cancel(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public void finish(DownloadRequest request) {
        requests.remove(request.getDownloadId(), request);
    }
}
