/*
 * Wraps the category list that Gson parses. getItems returns that list itself, not a copy, so
 * changes made through it change this object.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home screen's category row. Items stays null when the key is absent.
 */
public class Category {
    @Expose
    @SerializedName("items")
    private List<CatItem> items = null;

    public List<CatItem> getItems() {
        return items;
    }
}
