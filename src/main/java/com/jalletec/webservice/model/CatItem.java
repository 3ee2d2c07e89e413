/*
 * Holds one category tile's data as parsed by Gson. The fields are read-only and all strings,
 * numbers included.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category on the home screen. Its books are listed by link when that is non-empty, else by the
 * category id. Keys match those of CategoryResponse.Response.
 */
public class CatItem {
    /**
     * Filled from the cat_id key, not from an id key.
     */
    @Expose
    @SerializedName("cat_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * The count comes as a string under item_count and is returned as is; an absent key gives
     * null.
     */
    @Expose
    @SerializedName("item_count")
    private String bookNum;

    @Expose
    @SerializedName("link")
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBookNum() {
        return bookNum;
    }

    public String getLink() {
        return link;
    }
}
