/*
 * Carries a book id and paging values, as strings, beside the shared keys that BaseRequest
 * receives; Gson writes each field under its snake_case key.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a book's comments, page numbers from 1.
 */
public class GetCommentReq extends BaseRequest {
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("row_per_page")
    private String rowPerPage;

    public GetCommentReq(String app_version, String type, String user_id,
            String language, String sui, String bookId, String page,
            String rowPerPage) {
        // BaseRequest takes the shared keys in another order than this constructor does.
        super(type, user_id, language, sui, app_version);
        this.bookId = bookId;
        this.page = page;
        this.rowPerPage = rowPerPage;
    }
}
