// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio.model.locators;

import org.json.JSONException;
import org.json.JSONObject;

/** A place in a book: the chapter (spine item, from 0), kept as JSON. */
public class ReadLocator {
    private final int chapter;

    public ReadLocator(int chapter) {
        this.chapter = chapter;
    }

    public int getChapter() {
        return chapter;
    }

    public String toJson() {
        try {
            return new JSONObject().put("chapter", chapter).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The place in the JSON; "{}" is the book's start. Null when the text is not JSON. */
    public static ReadLocator fromJson(String json) {
        try {
            return new ReadLocator(new JSONObject(json).optInt("chapter", 0));
        } catch (JSONException e) {
            return null;
        }
    }
}
