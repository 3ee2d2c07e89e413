package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to register and new_register: the new account's id, which auth_code then activates.
 */
public class RegisterRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("first_name")
        private String firstName;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }
    }
}
