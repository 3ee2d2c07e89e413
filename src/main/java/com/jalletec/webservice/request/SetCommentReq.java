/*
 * Carries a book id, comment text and rating beside the shared keys; sui comes last in this
 * constructor, unlike its siblings.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's comment and rating on a book. Keys match those of ItemComment.
 */
public class SetCommentReq extends BaseRequest {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * The rating bar's value as text, for example "4.0".
     */
    @Expose
    @SerializedName("user_rate")
    private String userRate;

    public SetCommentReq(String app_version, String type, String user_id,
            String language, String bookId, String content, String userRate,
            String sui) {
        // Content and rating are stored as given; no length or range check happens here, so an
        // empty content or a rate like "0.0" is sent unchanged.
        super(type, user_id, language, sui, app_version);
        this.bookId = bookId;
        this.content = content;
        this.userRate = userRate;
    }
}
