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

    public ActivateResponse(String storeUrl, String profileUrl, String userId) {
        // No data is given, so getData() is null and getDescription() is empty.
        super(null, 1, null);
        this.storeYrl = storeUrl;
        this.profileUrl = profileUrl;
        this.userId = userId;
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
