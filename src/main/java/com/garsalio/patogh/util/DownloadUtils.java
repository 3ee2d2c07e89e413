package com.garsalio.patogh.util;

import java.text.DecimalFormat;

public class DownloadUtils {

    private static final DecimalFormat DF = new DecimalFormat("0.00");

    /**
     * Both values are divided by 1<<20 (1,048,576), so 1,572,864 and 3,145,728 give "1.50M/3.00M".
     */
    public static String getDownloadPerSize(long downloadMbSize, long fileMbSize) {
        return DF.format((float) downloadMbSize / (1 << 20)) + "M/" +
                DF.format((float) fileMbSize / (1 << 20)) + "M";
    }


    /**
     * Uses the same numbering as getStatusText. Both error states (2 and 5) offer "Try Again", and
     * any unlisted value falls back to "Download".
     */
    public String getButtonText(int status) {
        switch (status) {
            case 1:
                return "Cancel";
            case 2:
                return "Try Again";
            case 3:
                return "Pause";
            case 4:
                return "Resume";
            case 5:
                return "Try Again";
            case 6:
                return "Install";
            case 7:
                return "UnInstall";
            default:
                return "Download";
        }
    }


    public String getStatusText(int state) {
        switch (state) {
            case 1:
                return "Connecting";
            case 2:
                return "Connect Error";
            case 3:
                return "Downloading";
            case 4:
                return "Pause";
            case 5:
                return "Download Error";
            case 6:
                return "Complete";
            case 7:
                return "Installed";

            default:
                return "Not Download";
        }
    }

}
