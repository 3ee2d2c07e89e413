// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

/**
 * A download manager: downloads requests over HTTP on a background thread, one at a time in the
 * order they were enqueued, and tells its listeners on the main thread.
 */
public interface Fetch {

    /** Listens to every download of this instance. */
    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Queues the download of the request's url into its file. */
    Fetch enqueue(Request request);

    /** Stops the download with this id, if queued or running, and deletes its file. */
    Fetch delete(int id);

    /** Stops every queued or running download, as delete does. */
    Fetch cancelAll();

    /** Makes Fetch instances. */
    final class Impl {

        private Impl() {
        }

        /** A new instance with its own queue. */
        public static Fetch getInstance(FetchConfiguration configuration) {
            // The configuration is ignored in this stub, unlike Fetch2, which builds the instance
            // from its settings.
            return new FetchImpl();
        }
    }
}
