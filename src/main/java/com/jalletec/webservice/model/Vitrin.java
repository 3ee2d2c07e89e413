/*
 * Gson fills one home-screen row. Its books are Item objects, and id, title and place are
 * read-only strings.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One titled row of books on the home screen. place is its row position as an integer string;
 * the id asks for the row's full list (referer "vitrin").
 */
public class Vitrin {
    @Expose
    @SerializedName("vitrin_id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("place")
    private String place;

    /**
     * Null when the reply has no items key; getItems returns the list without copying it.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlace() {
        return place;
    }

    public List<Item> getItems() {
        return items;
    }
}
