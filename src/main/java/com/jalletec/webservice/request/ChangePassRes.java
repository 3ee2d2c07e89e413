/*
 * Builds the password-change body from the common keys plus both passwords; Gson writes them into
 * the JSON body.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Change-password request, despite the name: the old and the new password.
 */
public class ChangePassRes extends BaseRequest {
    @Expose
    @SerializedName("old_password")
    private String oldPassword;

    @Expose
    @SerializedName("new_password")
    private String newPassword;

    public ChangePassRes(String app_version, String type, String user_id,
            String language, String sui, String oldPassword, String newPassword) {
        super(type, user_id, language, sui, app_version);
        // Both are stored exactly as given; nothing here checks them or compares the old one with
        // the new one.
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
