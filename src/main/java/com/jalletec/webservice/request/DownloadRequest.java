/*
 * Builds the download-link body: the common keys plus a product id, under the same product_id key
 * that BuyOption is parsed from.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the download link and password of one product (one format of a book).
 */
public class DownloadRequest extends BaseRequest {
    @Expose
    @SerializedName("product_id")
    private String productId;

    /**
     * user_id comes before type here, as in EBookUrlRequest.
     */
    public DownloadRequest(String app_version, String user_id, String type,
            String language, String productId, String sui) {
        // sui is this constructor's last parameter but the fourth argument to the base
        // constructor.
        super(type, user_id, language, sui, app_version);
        this.productId = productId;
    }
}
