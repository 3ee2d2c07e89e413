/*
 * Builds the push-list request from a type and three push filters, with BaseRequest given only the
 * type and a null second argument.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push list request. Only type and the three keys below are sent: no user id, sui, language,
 * version or validate key.
 */
public class NotificationReq extends BaseRequest {
    @Expose
    @SerializedName("app_id")
    private String appId;

    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * App versions the pushes are meant for; "*" means any.
     */
    @Expose
    @SerializedName("app_version")
    private String appVersion;

    public NotificationReq(String type, String appId, String platform,
            String appVersion) {
        // Unlike the other requests, appVersion is a field of this class rather than a BaseRequest
        // key, so it is serialized under app_version from here.
        super(type, null);
        this.appId = appId;
        this.platform = platform;
        this.appVersion = appVersion;
    }
}
