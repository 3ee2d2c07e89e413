// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallelio.Config;

/** Keeps the reader's config between openings. */
public class AppUtil {
    private static final String PREFS = "gallelio";

    /** The config saved by an opening that asked to save it, or null. */
    public static Config getSavedConfig(Context context) {
        String direction = prefs(context).getString("direction", null);
        return direction == null ? null : new Config().setAllowedDirection(Config.AllowedDirection.valueOf(direction));
    }

    public static void saveConfig(Context context, Config config) {
        prefs(context).edit().putString("direction", config.getAllowedDirection().name()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
