/*
 * Turns download progress and the numeric status codes from Tags into display text.
 * getDownloadPerSize is static. getButtonText and getStatusText are instance methods that map the
 * same status set, the first to the action a button offers and the second to a label for the
 * current state.
 */
package com.garsalio.patogh.util;

import com.garsalio.patogh.constant.Tags;

import java.text.DecimalFormat;

public class DownloadUtils {

    private static final DecimalFormat DF = new DecimalFormat("0.00");

    /**
     * Both values are divided by 2^20, so they are read as bytes: 5242880 and 10485760 give
     * "5.00M/10.00M".
     */
    public static String getDownloadPerSize(long downloadMbSize, long fileMbSize) {
        return DF.format((float) downloadMbSize / (1 << 20)) + "M/" +
                DF.format((float) fileMbSize / (1 << 20)) + "M";
    }


    /**
     * Both error states give "Try Again". Any code not listed falls to "Download".
     */
    public String getButtonText(int status) {
        switch (status) {
            case Tags.STATUS_CONNECTING:
                return "Cancel";
            case Tags.STATUS_CONNECT_ERROR:
                return "Try Again";
            case Tags.STATUS_DOWNLOADING:
                return "Pause";
            case Tags.STATUS_PAUSED:
                return "Resume";
            case Tags.STATUS_DOWNLOAD_ERROR:
                return "Try Again";
            case Tags.STATUS_COMPLETE:
                return "Install";
            case Tags.STATUS_INSTALLED:
                return "UnInstall";
            default:
                return "Download";
        }
    }


    /**
     * Unknown codes give "Not Download".
     */
    public String getStatusText(int state) {
        switch (state) {
            case Tags.STATUS_CONNECTING:
                return "Connecting";
            case Tags.STATUS_CONNECT_ERROR:
                return "Connect Error";
            case Tags.STATUS_DOWNLOADING:
                return "Downloading";
            case Tags.STATUS_PAUSED:
                return "Pause";
            case Tags.STATUS_DOWNLOAD_ERROR:
                return "Download Error";
            case Tags.STATUS_COMPLETE:
                return "Complete";
            case Tags.STATUS_INSTALLED:
                return "Installed";

            default:
                return "Not Download";
        }
    }

}
