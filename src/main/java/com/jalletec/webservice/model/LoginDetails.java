/*
 * Holds the server's view of the user's login, parsed by Gson. All values are strings and there
 * are no setters, so a changed login arrives as a new object from a new reply.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's login as the server knows it (from vitrin and sui_login). loginStatus "1" means
 * logged in. Kept in Hawk under KEY_LOGIN_DETAILS.
 */
public class LoginDetails {
    @Expose
    @SerializedName("login_status")
    private String loginStatus;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
