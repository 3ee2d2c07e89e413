/*
 * Intro reply that adds store, profile and league URLs and an oi value to the base envelope. Gson
 * fills these from store_url, profile_url, league_url and oi, next to the inherited code and
 * message.
 */
package com.garsalio.patogh.domain.model.response;

import com.google.gson.annotations.SerializedName;

public final class IntroResponse extends BaseResponse<BaseResponseData> {

    @SerializedName("store_url")
    private final String storeUrl;

    @SerializedName("profile_url")
    private final String profileUrl;

    @SerializedName("league_url")
    private final String leagueUrl;

    @SerializedName("oi")
    private final String oi;

    /**
     * This constructor is for building a response in code, and its state stays null, so isStateOk
     * returns false for it.
     */
    public IntroResponse(String storeUrl, String profileUrl, String leagueUrl, String oi) {
        // The data is left at its default, null, and the description starts as an empty string.
        super(null, 1, null);
        this.storeUrl = storeUrl;
        this.profileUrl = profileUrl;
        this.leagueUrl = leagueUrl;
        this.oi = oi;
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
