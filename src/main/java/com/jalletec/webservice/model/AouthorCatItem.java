/*
 * Holds one author entry that Gson fills from the server's JSON. Each field takes the key in its
 * SerializedName. There are only getters, so values come from parsing alone, and a key missing
 * from the reply leaves its field null.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An author on the home screen's author row. link is the request that lists the author's books.
 */
public class AouthorCatItem {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
