/*
 * Builds the favourite body from the common keys plus book_id and action.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds a book to the user's favorites or removes it; action is "add" or "del".
 */
public class FavoriteReq extends BaseRequest {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("action")
    private String action;

    public FavoriteReq(String app_version, String type, String user_id,
            String language, String sui, String bookId, String action) {
        super(type, user_id, language, sui, app_version);
        this.bookId = bookId;
        // action is not checked here, so a string other than "add" or "del" is sent as given.
        this.action = action;
    }
}
