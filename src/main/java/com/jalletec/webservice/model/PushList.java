/*
 * Holds one notification parsed by Gson. Every field is a string returned as is, and what value
 * means depends on type, so type has to be checked before value is used.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification. type says what value holds: "url" a web address, "update" nothing (opens the
 * store page), "book" a book id, anything else a category id.
 */
public class PushList {
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * One field serves all the types; a book or category id comes as text and needs parsing
     * wherever a number is wanted.
     */
    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("date")
    private String date;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
