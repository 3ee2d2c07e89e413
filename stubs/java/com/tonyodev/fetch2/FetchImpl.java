// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Fetch that Fetch.Impl makes: one background thread takes the downloads in turn, and each
 * event is posted to the listeners on the main thread.
 */
final class FetchImpl implements Fetch {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_MILLIS = 20000;
    /** Progress is told at most this often, and once more when the last byte is written. */
    private static final long PROGRESS_INTERVAL_MILLIS = 200;

    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * This stub keeps requests only in memory, unlike Fetch2, which stores its downloads in a
     * database so that they outlive the process.
     */
    private final Map<Integer, Request> requests = new ConcurrentHashMap<>();
    private final Set<Integer> deleted = ConcurrentHashMap.newKeySet();
    /**
     * This stub has one thread, so downloads run one after another, unlike Fetch2, which runs as
     * many at once as its configured concurrent limit allows.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fetch");
        t.setDaemon(true);
        return t;
    });

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(Request request) {
        requests.put(request.getId(), request);
        deleted.remove(request.getId());
        queue.execute(() -> download(request));
        return this;
    }

    @Override
    public Fetch delete(int id) {
        // No listener is told of the deletion in this stub, unlike Fetch2, which calls onDeleted.
        deleted.add(id);
        Request request = requests.remove(id);
        if (request != null) {
            new File(request.getFile()).delete();
        }
        return this;
    }

    @Override
    public Fetch cancelAll() {
        for (int id : new ArrayList<>(requests.keySet())) {
            delete(id);
        }
        return this;
    }

    /** The transfer itself, on the queue's thread. */
    private void download(Request request) {
        int id = request.getId();
        if (deleted.contains(id)) {
            return;
        }
        File file = new File(request.getFile());
        long done = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                fail(new State(id, 0, -1), Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + code));
                return;
            }
            total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long start = SystemClock.elapsedRealtime();
            long told = start;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] block = new byte[8192];
                int n;
                while (!deleted.contains(id) && (n = in.read(block)) != -1) {
                    out.write(block, 0, n);
                    done += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - told >= PROGRESS_INTERVAL_MILLIS) {
                        told = now;
                        progress(new State(id, done, total), now - start);
                    }
                }
            }
            if (deleted.contains(id)) {
                file.delete();
                return;
            }
            State finished = new State(id, done, total);
            progress(finished, SystemClock.elapsedRealtime() - start);
            MAIN.post(() -> {
                for (FetchListener l : listeners) l.onCompleted(finished);
            });
        } catch (IOException e) {
            fail(new State(id, done, total), Error.UNKNOWN, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(State state, long elapsedMillis) {
        long perSecond = elapsedMillis > 0 ? state.downloaded * 1000 / elapsedMillis : -1;
        long eta = perSecond > 0 && state.total > 0 ? (state.total - state.downloaded) * 1000 / perSecond : -1;
        MAIN.post(() -> {
            for (FetchListener l : listeners) l.onProgress(state, eta, perSecond);
        });
    }

    private void fail(State state, Error error, Throwable throwable) {
        Request request = requests.get(state.id);
        if (request != null) {
            new File(request.getFile()).delete();
        }
        MAIN.post(() -> {
            for (FetchListener l : listeners) l.onError(state, error, throwable);
        });
    }

    /** What a listener is told: the download as it was at that moment. */
    private static final class State implements Download {
        final int id;
        final long downloaded;
        final long total;

        State(int id, long downloaded, long total) {
            this.id = id;
            this.downloaded = downloaded;
            this.total = total;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }
    }
}
