// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * Bytes written so far and the size of the whole file (-1 when the server does not say).
 */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
