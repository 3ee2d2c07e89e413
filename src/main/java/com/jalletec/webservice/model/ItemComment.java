/*
 * Holds one book comment parsed by Gson, readable only through getters.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a book. user_rate is the writer's rating as an integer string.
 */
public class ItemComment {
    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * The field and its getter keep the underscored JSON name. The rating stays a string for the
     * reader to parse, and an absent key gives null.
     */
    @Expose
    @SerializedName("user_rate")
    private String user_rate;

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getUser_rate() {
        return user_rate;
    }
}
