/*
 * Sign-up reply carrying the new user id from the user_id key, and setUserId lets that id be
 * replaced after parsing.
 */
package com.garsalio.patogh.domain.model.response;

import com.google.gson.annotations.SerializedName;

public final class SignUpResponse extends BaseResponse<BaseResponseData> {

    @SerializedName("user_id")
    private String userId;

    public SignUpResponse(String userId) {
        super(null, 1, null);
        this.userId = userId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
