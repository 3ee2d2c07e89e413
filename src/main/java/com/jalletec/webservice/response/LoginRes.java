/*
 * Parses the login reply; RegisterRes extends it, so registration replies are read through the
 * same nested Response with user id, names and avatar.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to login and auth_code. A login succeeded when "response" is present.
 */
public class LoginRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * All four are kept as received strings; a register reply fills only the id and first name,
     * leaving the last name and avatar null.
     */
    public static class Response {
        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        @Expose
        @SerializedName("avatar_image")
        private String avatarImage;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getAvatarImage() {
            return avatarImage;
        }
    }
}
