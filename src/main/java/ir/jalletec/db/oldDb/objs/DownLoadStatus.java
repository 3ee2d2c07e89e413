/*
 * Names the seven states a download can take, including pause, cancel and error.
 */
package ir.jalletec.db.oldDb.objs;

public enum DownLoadStatus {
    NotStart, Downloading, Pause, Cancel, Complete, Error,Starting
}
