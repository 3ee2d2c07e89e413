// Stand-in for DownloadManagerPlus (ir.siaray.downloadmanagerplus), written from this project's
// calls.
package ir.siaray.downloadmanagerplus.interfaces;

import ir.siaray.downloadmanagerplus.enums.DownloadReason;

/**
 * Told on the main thread how a download started by Downloader.start goes. Sizes are in bytes,
 * percent is 0 to 100 and speed is in bytes per second.
 */
public interface DownloadListener {
    void onComplete(int totalBytes);

    void onPause(int percent, DownloadReason reason, int totalBytes, int downloadedBytes);

    void onPending(int percent, int totalBytes, int downloadedBytes);

    void onFail(int percent, DownloadReason reason, int totalBytes, int downloadedBytes);

    void onCancel(int totalBytes, int downloadedBytes);

    void onRunning(int percent, int totalBytes, int downloadedBytes, float downloadSpeed);
}
