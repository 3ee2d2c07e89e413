// Stand-in for PRDownloader (com.downloader), written from this project's calls.
package com.downloader;

/**
 * A failed download: the server answered with an error status, or the connection or the file
 * failed.
 */
public class Error {
}
