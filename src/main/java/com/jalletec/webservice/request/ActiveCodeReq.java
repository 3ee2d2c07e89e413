/*
 * Gson writes the common BaseRequest keys plus code into the body; every value is a string set
 * once by the constructor.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sends the activation code that the user received after signing up.
 */
public class ActiveCodeReq extends BaseRequest {
    @Expose
    @SerializedName("code")
    private String code;

    public ActiveCodeReq(String app_version, String type, String user_id,
            String language, String sui, String code) {
        // The base constructor takes its arguments in another order than this one, so they are
        // passed on reordered.
        super(type, user_id, language, sui, app_version);
        this.code = code;
    }
}
