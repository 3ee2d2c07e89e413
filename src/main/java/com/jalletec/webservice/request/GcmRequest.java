/*
 * Builds the token-registration body. The constructor sets only the common keys, so token and
 * app_name are filled through the setters after construction and before sending.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registers the device's push token. Callers fill most keys through the setters.
 */
public class GcmRequest extends BaseRequest {
    /**
     * If a setter is never called, the field stays null, and a default Gson leaves null keys out
     * of the body.
     */
    @Expose
    @SerializedName("token")
    private String gcmTokenKey;

    @Expose
    @SerializedName("app_name")
    private String applicationGcm;

    public GcmRequest(String app_version, String type, String user_id,
            String language, String sui) {
        super(type, user_id, language, sui, app_version);
    }

    public void setGcmTokenKey(String gcmTokenKey) {
        this.gcmTokenKey = gcmTokenKey;
    }

    public void setApplicationGcm(String applicationGcm) {
        this.applicationGcm = applicationGcm;
    }
}
