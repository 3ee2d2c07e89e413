/*
 * Builds the about-page body: the common keys, paging and three ids, all set once in the
 * constructor for Gson to write.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * About an author or a publisher (by type) with one page of their books. The id that does not
 * apply is sent empty.
 */
public class GetAboutRequest extends BaseRequest {
    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("row_per_page")
    private String rowPerPage;

    @Expose
    @SerializedName("author_id")
    private String authorId;

    @Expose
    @SerializedName("publisher_id")
    private String publisherId;

    @Expose
    @SerializedName("book_id")
    private String bookId;

    public GetAboutRequest(String app_version, String user_id, String type,
            String language, String page, String rowPerPage, String authorId,
            String publisherId, String bookId, String sui) {
        // type, user_id and sui are passed in the base constructor's order, not in this one's,
        // where sui comes last.
        super(type, user_id, language, sui, app_version);
        // Paging values are strings, for example "1" and "20" for the first page of twenty books.
        this.page = page;
        this.rowPerPage = rowPerPage;
        this.authorId = authorId;
        this.publisherId = publisherId;
        this.bookId = bookId;
    }
}
