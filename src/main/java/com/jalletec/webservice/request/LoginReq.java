/*
 * Carries a username and password beside the shared keys held by BaseRequest, each written under
 * the key named on its field.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login with a username and password, sent beside the shared base keys.
 */
public class LoginReq extends BaseRequest {
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    public LoginReq(String app_version, String type, String user_id,
            String language, String sui, String username, String password) {
        // Shared keys are reordered here to match BaseRequest's parameters.
        super(type, user_id, language, sui, app_version);
        this.username = username;
        this.password = password;
    }
}
