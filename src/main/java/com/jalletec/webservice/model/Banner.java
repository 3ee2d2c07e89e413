/*
 * Gson fills a slide from the vitrin JSON. The getters only read, so the slide has to branch on
 * action before it uses link.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A slide of the vitrin's header. action says what link holds: "book" a book id, "url" a web
 * address, "category" a category id. Serializable because the slide carries it in a Bundle.
 */
public class Banner implements Serializable {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * link is a string for every action, so a book or category id is handed on as text for the
     * reader to use or parse.
     */
    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("action")
    private String action;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getAction() {
        return action;
    }
}
