/*
 * Builds one page of a book list. BaseRequest supplies the common keys and this class adds filters
 * and paging; all are set once by the constructor and written by Gson.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a category's, vitrin's or voucher's books. The keys mean the same as in SearchReq;
 * request holds the list's id, for example a category id or "voucher-12".
 */
public class BookListRequest extends BaseRequest {
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("format")
    private String format;

    @Expose
    @SerializedName("referer")
    private String referer;

    /**
     * page and rowPerPage are strings, so page numbers are turned into text before they get here,
     * for example "2" and "20" for the second page of twenty.
     */
    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("row_per_page")
    private String rowPerPage;

    @Expose
    @SerializedName("request")
    private String request;

    /**
     * user_id comes before type here, as in EBookUrlRequest.
     */
    public BookListRequest(String app_version, String user_id, String type,
            String language, String price, String format, String referer,
            String page, String rowPerPage, String request, String sui) {
        // There are eleven String parameters with sui last. The compiler cannot tell them apart,
        // so a call that swaps two of them still builds and sends each value under the wrong key.
        super(type, user_id, language, sui, app_version);
        this.price = price;
        this.format = format;
        this.referer = referer;
        this.page = page;
        this.rowPerPage = rowPerPage;
        this.request = request;
    }
}
