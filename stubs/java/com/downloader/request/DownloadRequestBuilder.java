// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader.request;

/**
 * Holds what PRDownloader.download was given until build makes the request.
 */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * PRDownloader's builder can also set a tag, a priority, timeouts and headers before build;
     * this one takes only the URL, folder and name.
     */
    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
