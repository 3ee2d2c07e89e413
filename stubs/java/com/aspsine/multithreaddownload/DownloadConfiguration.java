// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload), written from this project's
// calls.
package com.aspsine.multithreaddownload;

/**
 * Thread limits for the DownloadManager: threads per download and threads overall.
 */
public class DownloadConfiguration {
    private int maxThreadNum = 10;
    private int threadNum = 3;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
