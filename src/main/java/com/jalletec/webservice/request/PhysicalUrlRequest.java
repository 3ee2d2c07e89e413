/*
 * Wraps a book id beside the shared keys; the constructor's parameter order differs from the
 * sibling requests, with bookId second.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the shop link of a book's printed edition. No user id is sent.
 */
public class PhysicalUrlRequest extends BaseRequest {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    /**
     * optionBookId is the buy option's book id, which the detail screen sets to the book's own
     * id, so it is not sent a second time.
     */
    public PhysicalUrlRequest(String app_version, String bookId, String type,
            String language, String optionBookId, String sui) {
        // optionBookId is accepted but never stored, and null goes to BaseRequest in the user id
        // slot.
        super(type, null, language, sui, app_version);
        this.bookId = bookId;
    }
}
