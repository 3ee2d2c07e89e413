/*
 * Carries only paging values, as strings, beside the shared keys handed to BaseRequest.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of news, page numbers from 1.
 */
public class NewsReq extends BaseRequest {
    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("row_per_page")
    private String rowPerPage;

    public NewsReq(String app_version, String type, String user_id,
            String language, String sui, String page, String rowPerPage) {
        // Paging values are passed through unchecked, so a page of 0 or a non-number reaches the
        // server as given.
        super(type, user_id, language, sui, app_version);
        this.page = page;
        this.rowPerPage = rowPerPage;
    }
}
