// Stand-in for Fetch2 (com.tonyodev.fetch2), written from this project's calls.
package com.tonyodev.fetch2;

/** Why a download failed. */
public enum Error {
    /** The server answered with a status other than 2xx. */
    REQUEST_NOT_SUCCESSFUL,
    /** The connection or the file failed. */
    UNKNOWN
}
