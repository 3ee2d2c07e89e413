/*
 * Exercises KeyStoreSystem and DecompressFast on real files in a JUnit temporary folder. Keys are
 * written and read back by product id under one store password, an unknown id reads as null, and a
 * wrong store password must throw. For DecompressFast, the test builds a zip of two entries and
 * unpacks it into a directory. The stream must emit the same BuyOption it was given once unpacking
 * ends, and a missing zip must surface as an error from blockingFirst.
 */
package com.garsalio.patogh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.jalletec.webservice.model.BuyOption;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded book's files: its key in the key store, and its zip unpacked. */
@RunWith(RobolectricTestRunner.class)
public class BookFilesTest {

    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it after, so every
     * test's key store and zip start absent.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keysAreStoredPerProductAndNeedTheStorePassword() throws Exception {
        String store = new File(folder.getRoot(), "gollaby.keystore").getPath();
        // Two storeKey calls on the same store path must add separate entries; the second must not
        // replace the first, as the next two asserts check.
        KeyStoreSystem.storeKey(store, "store-pass", "101", "pdf-pass-1");
        KeyStoreSystem.storeKey(store, "store-pass", "102", "pdf-pass-2");
        assertEquals("pdf-pass-1", KeyStoreSystem.retrieveKey(store, "store-pass", "101"));
        assertEquals("pdf-pass-2", KeyStoreSystem.retrieveKey(store, "store-pass", "102"));
        // An alias that was never stored reads back as null rather than throwing.
        assertNull(KeyStoreSystem.retrieveKey(store, "store-pass", "103"));
        try {
            // Any exception is accepted; fail() is reached only if retrieveKey returns normally
            // with the wrong store password.
            KeyStoreSystem.retrieveKey(store, "wrong", "101");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void decompressUnpacksTheZipThenEmitsTheOption() throws Exception {
        File zip = folder.newFile("book.zip");
        // The try-with-resources block closes the ZipOutputStream, which finishes the archive
        // before DecompressFast reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("book.pdf"));
            out.write("%PDF-1.4".getBytes());
            out.putNextEntry(new ZipEntry("book.jpg"));
            out.write(new byte[]{1, 2, 3});
        }
        File dest = new File(folder.getRoot(), "book");
        BuyOption option = new BuyOption();
        // blockingFirst waits for the first item of unzip's stream, so the asserts below run only
        // after the files have been written.
        Object emitted = new DecompressFast(option, zip.getPath(), dest.getPath()).unzip().blockingFirst();
        assertSame(option, emitted);
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(dest, "book.pdf").toPath())));
        assertTrue(new File(dest, "book.jpg").exists());
    }

    @Test(expected = Exception.class)
    public void aMissingZipIsAnError() {
        // blockingFirst rethrows the stream's error on the test thread, which is what satisfies
        // expected = Exception.class.
        new DecompressFast(new BuyOption(), new File(folder.getRoot(), "none.zip").getPath(),
                folder.getRoot().getPath()).unzip().blockingFirst();
    }
}
