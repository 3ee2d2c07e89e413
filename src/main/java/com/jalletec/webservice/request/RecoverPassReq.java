/*
 * Carries an email and a mobile number beside the shared keys given to BaseRequest; the
 * constructor stores both as passed, without checking that either is set.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a password reset for the account with this email or mobile number.
 */
public class RecoverPassReq extends BaseRequest {
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    public RecoverPassReq(String app_version, String type, String user_id,
            String language, String sui, String email, String mobile) {
        // Base keys go up in BaseRequest's own order.
        super(type, user_id, language, sui, app_version);
        this.email = email;
        this.mobile = mobile;
    }
}
