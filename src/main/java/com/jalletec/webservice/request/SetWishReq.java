/*
 * Carries a product id and an action string beside the shared keys passed to BaseRequest.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Adds a product (one format of a book) to the wish list or removes it; action is "add" or "del".
 */
public class SetWishReq extends BaseRequest {
    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("action")
    private String action;

    public SetWishReq(String app_version, String type, String user_id,
            String language, String sui, String productId, String action) {
        // action is stored as given; a value other than "add" or "del" is not rejected here.
        super(type, user_id, language, sui, app_version);
        this.productId = productId;
        this.action = action;
    }
}
