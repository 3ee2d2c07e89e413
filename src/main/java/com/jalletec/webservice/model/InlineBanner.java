/*
 * Gson fills one inline banner. Every value, its position included, is a string that only has a
 * getter.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A banner row between the vitrin rows. place is its row position as an integer string; action
 * and link mean the same as in Banner.
 */
public class InlineBanner {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("action")
    private String action;

    /**
     * Never parsed here, so a non-numeric value surfaces only where a reader converts it.
     */
    @Expose
    @SerializedName("place")
    private String place;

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

    public String getPlace() {
        return place;
    }
}
