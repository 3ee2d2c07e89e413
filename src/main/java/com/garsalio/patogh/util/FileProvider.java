/*
 * Both methods resolve the PatoghKetab folder inside the public Downloads directory and create it
 * if it is missing. One returns the path string and the other a File. mkdir creates only that last
 * folder and its result is ignored, so the returned path may still not exist if creation fails.
 */
package com.garsalio.patogh.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileProvider {
  public static String getPatoghRootDirAsString( Context cnt) {
        String storagePatch =  Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/PatoghKetab";
    if(!new File(storagePatch).exists())
        new File(storagePatch).mkdir();
    return storagePatch;
  }
    public static File getPatoghRootDirAsFile(Context cnt) {
        String storagePatch =  Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/PatoghKetab";
        File file=new File(storagePatch);
        if(!file.exists())
            file.mkdir();
        return file;
    }

}
