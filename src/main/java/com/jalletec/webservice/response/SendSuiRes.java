/*
 * Parses the device login reply into LoginDetails plus the download gate string.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.LoginDetails;

/**
 * Reply to sui_login: whether this device is logged in, with the keys of VitrinRes.
 */
public class SendSuiRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * going_to is the download gate: "1" lets every option download, anything else only free or
     * purchased ones.
     */
    public static class Response {
        @Expose
        @SerializedName("login_details")
        private LoginDetails loginDetails;

        @Expose
        @SerializedName("android_going_to")
        private String going_to;

        public LoginDetails getLoginDetails() {
            return loginDetails;
        }

        /**
         * Per the gate rule above, any value other than exactly "1", null included, restricts
         * downloads to free or purchased options.
         */
        public String getGoing_to() {
            return going_to;
        }
    }
}
