/*
 * Base type every reply class extends, so any parsed reply exposes message through getMessage.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of any reply: an optional text message for the user. Replies with data add a "response"
 * object beside it.
 */
public class BaseResponse {
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent.
     */
    public String getMessage() {
        return message;
    }
}
