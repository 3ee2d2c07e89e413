// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * One download of a URL into dirPath/fileName. The bytes go to fileName + ".temp" first, which is
 * renamed to fileName when the transfer ends. A start or resume that finds that file asks the
 * server for the rest only (an HTTP Range request), and starts over when the server sends the
 * whole file instead.
 */
public class DownloadRequest {
    private enum Status { QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_MILLIS = 20000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private volatile Status status = Status.QUEUED;
    private Future<?> future;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        // The same URL, folder and name always give the same id.
        this.downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Queues the download and returns its id, for PRDownloader.resume and cancel.
     */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        DownloadRequestQueue.getInstance().addRequest(this);
        return downloadId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /** Set by the queue each time it hands the request to a thread. */
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /** Returns true when the request was paused and is queued again. */
    public synchronized boolean resume() {
        if (status != Status.PAUSED) {
            return false;
        }
        status = Status.QUEUED;
        return true;
    }

    public void cancel() {
        synchronized (this) {
            if (status == Status.COMPLETED || status == Status.FAILED || status == Status.CANCELLED) {
                return;
            }
            status = Status.CANCELLED;
        }
        if (future != null) {
            future.cancel(true);
        }
        tempFile().delete();
        DownloadRequestQueue.getInstance().finish(this);
        deliver(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    /** The transfer itself; the queue runs it on a background thread. */
    public void run() {
        synchronized (this) {
            if (status == Status.PAUSED) {
                deliver(() -> {
                    if (onPauseListener != null) onPauseListener.onPause();
                });
            }
            if (status != Status.QUEUED) {
                return;
            }
            status = Status.RUNNING;
        }
        deliver(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        File temp = tempFile();
        HttpURLConnection connection = null;
        try {
            long done = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                // Every status from 400 up ends in onError with an Error on which nothing is set,
                // whereas PRDownloader marks such an error as a server error.
                fail(new Error());
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            String length = connection.getHeaderField("Content-Length");
            long total = length == null ? -1 : done + Long.parseLong(length.trim());
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    Progress progress = new Progress(done, total);
                    if (status == Status.CANCELLED) {
                        break;
                    }
                    deliver(() -> {
                        if (onProgressListener != null) onProgressListener.onProgress(progress);
                    });
                    if (status == Status.PAUSED) {
                        deliver(() -> {
                            if (onPauseListener != null) onPauseListener.onPause();
                        });
                        return;
                    }
                }
            }
            if (status == Status.CANCELLED) {
                temp.delete();
                return;
            }
            File target = new File(dirPath, fileName);
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            synchronized (this) {
                status = Status.COMPLETED;
            }
            DownloadRequestQueue.getInstance().finish(this);
            deliver(() -> {
                if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            if (status == Status.CANCELLED) {
                temp.delete();
            } else if (status == Status.PAUSED) {
                deliver(() -> {
                    if (onPauseListener != null) onPauseListener.onPause();
                });
            } else {
                // PRDownloader marks a failed transfer like this as a connection error; the Error
                // given to onError here carries no such flag.
                fail(new Error());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Error error) {
        synchronized (this) {
            if (status != Status.RUNNING) {
                return;
            }
            status = Status.FAILED;
        }
        DownloadRequestQueue.getInstance().finish(this);
        deliver(() -> {
            if (onDownloadListener != null) onDownloadListener.onError(error);
        });
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private static void deliver(Runnable runnable) {
        MAIN.post(runnable);
    }
}
