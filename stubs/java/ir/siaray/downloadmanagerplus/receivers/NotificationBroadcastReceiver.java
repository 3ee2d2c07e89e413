// Stand-in for DownloadManagerPlus (ir.siaray.downloadmanagerplus), written from this project's
// calls.
package ir.siaray.downloadmanagerplus.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Receives android.app.DownloadManager's broadcasts (declare it, or a subclass, in the manifest
 * for ACTION_DOWNLOAD_COMPLETE and ACTION_NOTIFICATION_CLICKED) and turns them into onCompleted,
 * onFailed and onClicked. A download that was removed calls neither onCompleted nor onFailed.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            int status = -1;
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                onCompleted(context, intent, id);
            } else if (status == DownloadManager.STATUS_FAILED) {
                onFailed(context, intent, id);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onClicked(context, intent, intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS));
        }
    }

    /** A download ended successfully. */
    public void onCompleted(Context context, Intent intent, long downloadId) {
    }

    /** The user tapped the notification of these downloads. */
    public void onClicked(Context context, Intent intent, long[] downloadIds) {
    }

    /** A download failed. */
    public void onFailed(Context context, Intent intent, long downloadId) {
    }
}
