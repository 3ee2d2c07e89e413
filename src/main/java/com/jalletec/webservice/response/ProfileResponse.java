/*
 * Parses the profile reply into a flat nested Response of eleven string fields, one per form
 * field, each read through a plain getter; no value is parsed or checked here.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to profile: the fields of the edit-profile form, with the keys of EditProfileReq.
 */
public class ProfileResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when the reply has no "response" object, so every getter below needs that check first.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * state is an index into the app's state list as an integer string, "-1" for none.
     */
    public static class Response {
        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        /**
         * gender is kept as the raw string sent, not mapped to any enum here.
         */
        @Expose
        @SerializedName("gender")
        private String gender;

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("city")
        private String city;

        /**
         * Read as text; turning it into an index needs Integer.parseInt and a check for -1, which
         * would throw IndexOutOfBoundsException if used directly on a List.
         */
        @Expose
        @SerializedName("state")
        private String state;

        @Expose
        @SerializedName("national_code")
        private String nationalCode;

        @Expose
        @SerializedName("mobile")
        private String mobile;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * birth_date is kept as text in the server's format; no date parsing is done.
         */
        @Expose
        @SerializedName("birth_date")
        private String birthDate;

        @Expose
        @SerializedName("postal_code")
        private String postalCode;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getNationalCode() {
            return nationalCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getPostalCode() {
            return postalCode;
        }
    }
}
