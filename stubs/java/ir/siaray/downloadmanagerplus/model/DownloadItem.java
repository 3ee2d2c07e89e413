// Stand-in for DownloadManagerPlus (ir.siaray.downloadmanagerplus), written from this project's
// calls.
package ir.siaray.downloadmanagerplus.model;

/**
 * How far one download has got, as android.app.DownloadManager last reported it.
 */
public class DownloadItem {
    private final long totalBytes;
    private final long downloadedBytes;

    public DownloadItem(long totalBytes, long downloadedBytes) {
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    /** Bytes downloaded out of 100, or 0 while the size is unknown. */
    public int getPercent() {
        return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
    }
}
