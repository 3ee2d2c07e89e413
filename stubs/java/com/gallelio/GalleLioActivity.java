// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallelio.model.locators.ReadLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The reader's screen: opens the EPUB at EXTRA_PATH, shows its title (from the OPF metadata) and
 * the chapter being read, starting at GalleLio's read locator. Previous and next move it, and each
 * move is told to the ReadLocatorListener; closing tells the OnClosedListener. A file that is no
 * EPUB finishes the screen with a message.
 */
public class GalleLioActivity extends Activity {
    public static final String EXTRA_PATH = "com.gallelio.PATH";

    private TextView placeView;
    private int chapter;
    private int chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title;
        try (ZipFile zip = new ZipFile(getIntent().getStringExtra(EXTRA_PATH))) {
            String opf = text(zip, find(text(zip, "META-INF/container.xml"), "full-path=\"([^\"]+)\""));
            title = find(opf, "<dc:title[^>]*>([^<]*)</dc:title>");
            chapters = Math.max(1, opf.split("<itemref").length - 1);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Cannot open the book: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ReadLocator locator = GalleLio.get().readLocator;
        chapter = locator == null ? 0 : Math.min(chapters - 1, locator.getChapter());
        // Unlike a real EPUB reader, which renders the book's pages, this stub shows only the
        // title, a chapter counter and two buttons that step through the spine. It never displays
        // the book's text.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        layout.addView(titleView);
        placeView = new TextView(this);
        layout.addView(placeView);
        layout.addView(button("Previous", -1));
        layout.addView(button("Next", 1));
        setContentView(layout);
        showPlace();
    }

    private Button button(String label, int step) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> turn(step));
        return button;
    }

    private void turn(int step) {
        chapter = Math.max(0, Math.min(chapters - 1, chapter + step));
        showPlace();
        if (GalleLio.get().readLocatorListener != null) {
            GalleLio.get().readLocatorListener.saveReadLocator(new ReadLocator(chapter));
        }
    }

    private void showPlace() {
        placeView.setText("Chapter " + (chapter + 1) + " of " + chapters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GalleLio.get().onClosedListener != null) {
            GalleLio.get().onClosedListener.onGalleLioClosed();
        }
    }

    private static String find(String text, String regex) throws IOException {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) {
            throw new IOException("no " + regex);
        }
        return m.group(1);
    }

    private static String text(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("no " + name);
        }
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
