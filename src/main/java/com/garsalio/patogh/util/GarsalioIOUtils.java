/*
 * Stream and zip helpers plus a recursive delete. unzip passes each entry's bytes through
 * copyEntry, and deleteFile is DeleteRecursive with a null check.
 */
package com.garsalio.patogh.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for books and their archives.
 */
public class GarsalioIOUtils {

    /**
     * Writes the stream to dir/fileName, making dir first, and closes the stream.
     */
    public static void copy(InputStream in, String dir, String fileName) throws IOException {
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // below throws instead.
        new File(dir).mkdirs();
        // Declaring in as a resource closes the caller's stream as well, even on failure.
        // Resources close in reverse order, so out closes first.
        try (InputStream input = in; OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at the end of the stream, and only the bytes actually read are
            // written, so a short final chunk is written as is.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Unpacks every entry of the zip into destDir, keeping the entries' folders.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names may include folders; for example, a/b.txt becomes destDir/a/b.txt.
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    copyEntry(zip, file);
                }
            }
        }
    }

    private static void copyEntry(ZipInputStream zip, File file) throws IOException {
        // Parents are made here because an archive may list a file before its folder entry, or
        // without one.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // After getNextEntry, read gives -1 at the end of the current entry rather than of the
            // archive. The zip stream stays open for the next entry.
            while ((read = zip.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void DeleteRecursive(File fileOrDirectory) {
        // listFiles gives null for a plain file or an unreadable folder, so those go straight to
        // delete.
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteRecursive(child);
            }
        }
        // Children are removed first because a folder must be empty to be deleted. The result of
        // delete is ignored.
        fileOrDirectory.delete();
    }

    /**
     * Deletes the file or folder at path, if there is one.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            DeleteRecursive(new File(path));
        }
    }
}
