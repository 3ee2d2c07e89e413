/*
 * Parsed form of the top-up reply: Gson fills the nested Response from the "response" object and
 * its add_link key.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to add_credit: the payment page where the user tops up the credit.
 */
public class AddCreditRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when the reply has no "response" object; callers must check before reading the link.
     */
    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("add_link")
        private String addLink;

        public String getAddLink() {
            return addLink;
        }
    }
}
