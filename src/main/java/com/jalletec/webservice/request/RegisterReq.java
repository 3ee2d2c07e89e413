/*
 * Sign-up request body with two constructors that fill different subsets of the same fields; both
 * pass the shared keys to BaseRequest first, then store their own values, and fields a constructor
 * does not touch stay null.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-up request. The 10-argument form (type register) sends a username and an email; the
 * 9-argument form (type new_register) sends first and last names instead. Keys left null are not
 * sent.
 */
public class RegisterReq extends BaseRequest {
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Same key as the code of ActiveCodeReq; callers pass an empty string.
     */
    @Expose
    @SerializedName("code")
    private String code;

    /**
     * Fills username, email, mobile, password and code; firstName and lastName stay null.
     */
    public RegisterReq(String app_version, String type, String user_id,
            String language, String sui, String username, String email,
            String mobile, String password, String code) {
        super(type, user_id, language, sui, app_version);
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }

    /**
     * Fills firstName, lastName, mobile and password; username, email and code stay null. Both
     * constructors have String parameters only, so argument count alone picks between them.
     */
    public RegisterReq(String app_version, String type, String user_id,
            String language, String sui, String firstName, String lastName,
            String mobile, String password) {
        super(type, user_id, language, sui, app_version);
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.password = password;
    }
}
