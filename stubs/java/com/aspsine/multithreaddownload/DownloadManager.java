// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload), written from this project's
// calls.
package com.aspsine.multithreaddownload;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide download manager. init checks the configuration and sets up the thread pool that
 * its downloads share.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private DownloadConfiguration config;
    private ExecutorService executorService;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Throws IllegalArgumentException when one download would need more threads than the pool
     * holds.
     */
    public void init(Context context, DownloadConfiguration config) {
        // Unlike the library's init, which also opens its download database from the context, this
        // stub never uses the context.
        if (config.getThreadNum() > config.getMaxThreadNum()) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }
        this.config = config;
        executorService = Executors.newFixedThreadPool(config.getMaxThreadNum());
    }
}
