package com.garsalio.patogh.domain.model.response;

import com.google.gson.annotations.SerializedName;

public final class ActivateResponse extends BaseResponse<BaseResponseData> {

    /**
     * The JSON key is "store_url" whatever this field is named.
     */
    @SerializedName("store_url")
    private final String storeYrl;

    @SerializedName("profile_url")
    private final String profileUrl;

    @SerializedName("user_id")
    private final String userId;

    /** The session token, which later requests send as sui. */
    @SerializedName("token")
    private String token;

    public ActivateResponse(String str, String str2, String str3) {
        // Mask bit 1 drops the data, so getData() is null and getDescription() is empty.
        super(null, 1, null);
        this.storeYrl = str;
        this.profileUrl = str2;
        this.userId = str3;
    }

    public final String getProfileUrl() {
        return this.profileUrl;
    }

    public final String getStoreYrl() {
        return this.storeYrl;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getToken() {
        return this.token;
    }
}
