/*
 * Gson fills one news entry. It has the keys of a notification but no type or value, so a link can
 * come only in url.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news entry; tapping it opens url in the browser. The keys match those of PushList.
 */
public class News {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Kept as the server's text and never parsed here, so its format is whatever the reply holds.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
