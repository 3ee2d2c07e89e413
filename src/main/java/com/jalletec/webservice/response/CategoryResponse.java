/*
 * Parses the category tree into a map from id to category; each category holds its children as a
 * list of the same nested type, so the tree can be walked from the root entry downward.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The whole category tree. "response" maps a category id to that category, whose items are its
 * children; "0" is the root. The app keeps the raw JSON and reads one entry at a time.
 */
public class CategoryResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Map<String, Response> response;

    public Map<String, Response> getResponse() {
        return response;
    }

    /**
     * One category. item_count is its number of books.
     */
    public static class Response {
        @Expose
        @SerializedName("cat_id")
        private String catId;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("image")
        private String image;

        @Expose
        @SerializedName("item_count")
        private String item_count;

        @Expose
        @SerializedName("items")
        private List<Response> items = null;

        public String getCatId() {
            return catId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getItem_count() {
            return item_count;
        }

        public List<Response> getItems() {
            return items;
        }
    }
}
