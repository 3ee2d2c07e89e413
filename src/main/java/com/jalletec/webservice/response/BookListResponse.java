/*
 * Parses a page of books; SearchRes extends it, so search and profile lists share this shape.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.Item;

import java.util.List;

/**
 * One page of a book list (book_list).
 */
public class BookListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * lastPage is true when no page follows this one.
     */
    public static class Response {
        @Expose
        @SerializedName("items")
        private List<Item> items = null;

        @Expose
        @SerializedName("last_page")
        private boolean lastPage;

        public List<Item> getItems() {
            return items;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }
}
