/*
 * Parses the e-book purchase reply; PhysicalUrlResponse extends it, so both purchase replies read
 * the link through getBuyLink.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to buy_ebook: the shop page where the e-book is bought.
 */
public class EBookUrlResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when the reply has no "response" object.
     */
    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("buy_link")
        private String buyLink;

        public String getBuyLink() {
            return buyLink;
        }
    }
}
