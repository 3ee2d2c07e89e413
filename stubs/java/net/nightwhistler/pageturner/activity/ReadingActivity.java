// Stand-in for PageTurner's reader (net.nightwhistler.pageturner), written from this project's
// calls.
package net.nightwhistler.pageturner.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The EPUB reader. It is started for a result with the book's file as the intent's data and the
 * extras "dir" (path of the key store holding the book keys), "kps" (the key store's password),
 * "productId" (the alias of the book's key) and "bookPosition". It opens the key store
 * (KeyStore.getDefaultType(); the key is read with the same password) and finishes with
 * RESULT_CANCELED and a message when the password or the key is wrong. Otherwise it reads the
 * book's title from its OPF metadata and shows the chapter (spine item) being read, which the
 * buttons move; the chapter is remembered per file for the next opening. On finishing it returns
 * RESULT_OK with "progressEpub" (the percentage of chapters read up to and including the current
 * one) and "getBookPosition" (as given).
 */
public class ReadingActivity extends PageTurnerActivity {
    private static final String PREFS = "pageturner";

    private String file;
    private int chapter;
    private int chapters;
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            checkKey(intent.getStringExtra("dir"), intent.getStringExtra("kps"), intent.getStringExtra("productId"));
        } catch (IOException | GeneralSecurityException e) {
            fail("Cannot open the book: " + e.getMessage());
            return;
        }
        Uri data = intent.getData();
        file = data == null ? null : data.getPath();
        String title;
        try {
            title = readBook(file);
        } catch (IOException | XmlPullParserException e) {
            fail("Cannot open the book: " + e.getMessage());
            return;
        }
        chapter = Math.min(chapters - 1, prefs().getInt(file, 0));
        opened = true;
        showReader(title);
        turn(0);
    }

    /** Throws when the key store does not open with the password or holds no key for the book. */
    private static void checkKey(String keyStorePath, String password, String productId) throws IOException, GeneralSecurityException {
        if (keyStorePath == null || password == null || productId == null) {
            throw new IOException("no key store, password or product id");
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        Key key = keyStore.getKey(productId, password.toCharArray());
        if (key == null) {
            throw new GeneralSecurityException("no key for " + productId);
        }
    }

    /**
     * Reads META-INF/container.xml for the OPF file, then the OPF for the title and the number of
     * chapters. Returns the title, or the file's name when the OPF has none.
     */
    private String readBook(String path) throws IOException, XmlPullParserException {
        if (path == null) {
            throw new IOException("no file");
        }
        try (ZipFile zip = new ZipFile(path)) {
            String opfPath = null;
            XmlPullParser parser = parse(zip, "META-INF/container.xml");
            while (opfPath == null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                    opfPath = parser.getAttributeValue(null, "full-path");
                }
            }
            if (opfPath == null) {
                throw new IOException("no rootfile in META-INF/container.xml");
            }
            String title = null;
            parser = parse(zip, opfPath);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (title == null && (name.equals("title") || name.endsWith(":title"))) {
                    title = parser.nextText().trim();
                } else if (name.equals("itemref") || name.endsWith(":itemref")) {
                    chapters++;
                }
            }
            chapters = Math.max(chapters, 1);
            return title == null || title.isEmpty() ? new File(path).getName() : title;
        }
    }

    private static XmlPullParser parse(ZipFile zip, String entryName) throws IOException, XmlPullParserException {
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null) {
            throw new IOException("no " + entryName);
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(zip.getInputStream(entry), null);
        return parser;
    }

    @Override
    protected void turn(int step) {
        chapter = Math.max(0, Math.min(chapters - 1, chapter + step));
        // Each step moves by one spine item, and only a label with the chapter number and
        // percentage is shown. PageTurner itself lays the book's text out into pages and renders
        // it.
        showPlace("Chapter " + (chapter + 1) + " of " + chapters + " (" + progress() + "%)");
    }

    private int progress() {
        return (chapter + 1) * 100 / chapters;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void finish() {
        if (opened) {
            prefs().edit().putInt(file, chapter).apply();
            Intent data = new Intent();
            data.putExtra("progressEpub", progress());
            data.putExtra("getBookPosition", getIntent().getIntExtra("bookPosition", 0));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
