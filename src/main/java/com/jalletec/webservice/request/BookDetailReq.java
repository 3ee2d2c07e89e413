/*
 * Builds the book-detail body: BaseRequest's common keys plus book_id, fixed at construction.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one book's detail.
 */
public class BookDetailReq extends BaseRequest {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    /**
     * sui comes before language here, as in VitrinReq.
     */
    public BookDetailReq(String app_version, String type, String user_id,
            String sui, String language, String bookId) {
        // language goes before sui to the base constructor, the reverse of this constructor's
        // order. Both are Strings, so swapping them at a call site still compiles.
        super(type, user_id, language, sui, app_version);
        this.bookId = bookId;
    }
}
