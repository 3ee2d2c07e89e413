package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to buy_physical: the shop page where the printed book is bought.
 */
public class PhysicalUrlResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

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
