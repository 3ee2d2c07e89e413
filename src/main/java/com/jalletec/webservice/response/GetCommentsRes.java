/*
 * Parses a page of comments into a list of ItemComment under response.items.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.ItemComment;

import java.util.List;

/**
 * One page of comments: a book's (get_comments) or the user's own (get_user_comments).
 */
public class GetCommentsRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("items")
        private List<ItemComment> items = null;

        /**
         * Null when the items key is absent, which is distinct from an empty list; both mean the
         * page has no comments.
         */
        public List<ItemComment> getItems() {
            return items;
        }
    }
}
