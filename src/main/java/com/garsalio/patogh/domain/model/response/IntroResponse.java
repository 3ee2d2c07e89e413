package com.garsalio.patogh.domain.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Four strings read from store_url, profile_url, league_url and oi. The constructor takes them in
 * that order.
 */
public final class IntroResponse extends BaseResponse<BaseResponseData> {

    @SerializedName("store_url")
    private final String storeUrl;

    @SerializedName("profile_url")
    private final String profileUrl;

    @SerializedName("league_url")
    private final String leagueUrl;

    @SerializedName("oi")
    private final String oi;

    public IntroResponse(String str, String str2, String str3, String str4) {
        // Mask bit 1 leaves data null, and the description starts as an empty string.
        super(null, 1, null);
        this.storeUrl = str;
        this.profileUrl = str2;
        this.leagueUrl = str3;
        this.oi = str4;
    }

    public final String getLeagueUrl() {
        return this.leagueUrl;
    }

    public final String getOi() {
        return this.oi;
    }

    public final String getProfileUrl() {
        return this.profileUrl;
    }

    public final String getStoreUrl() {
        return this.storeUrl;
    }
}
