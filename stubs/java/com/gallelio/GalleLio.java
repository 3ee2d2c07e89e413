// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio;

import android.app.Application;
import android.content.Intent;

import com.gallelio.model.locators.ReadLocator;
import com.gallelio.util.AppUtil;
import com.gallelio.util.OnHighlightListener;
import com.gallelio.util.ReadLocatorListener;

/**
 * The reader's entry: one instance, which holds the listeners, the place to open at and the
 * config, and opens a book in GalleLioActivity.
 */
public class GalleLio {
    private static GalleLio instance;

    OnHighlightListener onHighlightListener;
    ReadLocatorListener readLocatorListener;
    OnClosedListener onClosedListener;
    ReadLocator readLocator;
    private Config config;
    private boolean overrideConfig;

    /** Called when the reader closes. */
    public interface OnClosedListener {
        void onGalleLioClosed();
    }

    public static synchronized GalleLio get() {
        if (instance == null) {
            instance = new GalleLio();
        }
        return instance;
    }

    /** Drops the instance and its listeners. */
    public static synchronized void clear() {
        instance = null;
    }

    public GalleLio setOnHighlightListener(OnHighlightListener listener) {
        onHighlightListener = listener;
        return this;
    }

    public GalleLio setReadLocatorListener(ReadLocatorListener listener) {
        readLocatorListener = listener;
        return this;
    }

    public GalleLio setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
        return this;
    }

    /** The place to open the next book at. */
    public GalleLio setReadLocator(ReadLocator locator) {
        readLocator = locator;
        return this;
    }

    /** The config of the next book; saved for later openings when override is true. */
    public GalleLio setConfig(Config config, boolean override) {
        this.config = config;
        overrideConfig = override;
        return this;
    }

    /** Opens the EPUB file at the path in the reader. */
    public void openBook(String path) {
        Application app = application();
        if (overrideConfig && config != null) {
            AppUtil.saveConfig(app, config);
        }
        Intent intent = new Intent(app, GalleLioActivity.class);
        intent.putExtra(GalleLioActivity.EXTRA_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /** The running application, which the reader is started from. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
