/*
 * Pairs a place string with a list of AouthorCatItem entries, both filled by Gson from the "place"
 * and "items" keys; the list stays null when "items" is absent.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorCat {
    @Expose
    @SerializedName("place")
    private String place;

    @Expose
    @SerializedName("items")
    private List<AouthorCatItem> items = null;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public List<AouthorCatItem> getItems() {
        return items;
    }

    public void setItems(List<AouthorCatItem> items) {
        this.items = items;
    }

}
