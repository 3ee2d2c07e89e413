// Stand-in for DownloadManagerPlus (ir.siaray.downloadmanagerplus), written from this project's
// calls.
package ir.siaray.downloadmanagerplus.utils;

import android.app.DownloadManager;
import android.content.Context;

import ir.siaray.downloadmanagerplus.classes.Downloader;

/**
 * Helpers on downloads known by their token.
 */
public class Utils {

    /**
     * Removes the token's download from DownloadManager, which stops it and deletes its file, and
     * forgets the token. A token with no download is ignored.
     */
    public static void deleteDownload(Context context, String token) {
        long id = Downloader.getDownloadId(context, token);
        if (id == -1) {
            return;
        }
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).remove(id);
        Downloader.forget(context, token);
    }
}
