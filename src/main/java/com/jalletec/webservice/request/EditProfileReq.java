/*
 * Builds the profile-save body: BaseRequest's common keys plus eleven profile fields. Each is set
 * once by the nineteen-parameter constructor and written by Gson under its SerializedName.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Saves the profile form. Keys match those of ProfileResponse.
 */
public class EditProfileReq extends BaseRequest {
    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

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
     * Index into the app's state list as a string, "-1" for none.
     */
    @Expose
    @SerializedName("state")
    private String state;

    /**
     * National code, mobile and postal code are strings, so leading zeros are kept as typed.
     */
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
     * Sent in whatever text form the caller gives; no date parsing happens here.
     */
    @Expose
    @SerializedName("birth_date")
    private String birthDate;

    @Expose
    @SerializedName("postal_code")
    private String postalCode;

    /**
     * unused1, unused2 and unused3 are slots the form always leaves empty; they are not sent.
     */
    public EditProfileReq(String app_version, String type, String user_id,
            String language, String sui, String firstName, String lastName,
            String gender, String address, String city, String state,
            String nationalCode, String unused1, String mobile, String email,
            String unused2, String birthDate, String unused3, String postalCode) {
        // All nineteen parameters are Strings, so an argument out of place still compiles and puts
        // its value under the wrong key. For example, swapping mobile and email sends the phone
        // number as the email.
        super(type, user_id, language, sui, app_version);
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.address = address;
        this.city = city;
        this.state = state;
        this.nationalCode = nationalCode;
        this.mobile = mobile;
        this.email = email;
        this.birthDate = birthDate;
        this.postalCode = postalCode;
    }
}
