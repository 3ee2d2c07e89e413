/*
 * Holds the details block returned for one book, mapped by Gson from JSON keys to fields: a
 * description, plus a list of related items and three related_* strings that travel with that
 * list. Each field is reached through a plain getter and setter pair with no checks.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutBook {
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("related_num")
    private String relatedNum;

    @Expose
    @SerializedName("related_referer")
    private String relatedReferer;

    @Expose
    @SerializedName("related_request")
    private String relatedRequest;

    /**
     * Starts as null and stays null when the JSON has no "related" key, so callers must check
     * before iterating.
     */
    @Expose
    @SerializedName("related")
    private List<Item> related = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Item> getRelated() {
        return related;
    }

    public void setRelated(List<Item> related) {
        this.related = related;
    }

    public String getRelatedNum() {
        return relatedNum;
    }

    public void setRelatedNum(String relatedNum) {
        this.relatedNum = relatedNum;
    }

    public String getRelatedReferer() {
        return relatedReferer;
    }

    public void setRelatedReferer(String relatedReferer) {
        this.relatedReferer = relatedReferer;
    }

    public String getRelatedRequest() {
        return relatedRequest;
    }

    public void setRelatedRequest(String relatedRequest) {
        this.relatedRequest = relatedRequest;
    }

}
