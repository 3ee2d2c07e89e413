// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

/** The state of one download when a listener is told of it. */
public interface Download {

    /** The id of the request it downloads. */
    int getId();

    /** Bytes written so far. */
    long getDownloaded();

    /** The size that the server gave, or -1 when it gave none. */
    long getTotal();
}
