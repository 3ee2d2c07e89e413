/*
 * Parses the author and publisher about replies into one nested Response with two AboutBook
 * fields, of which a given reply fills one.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.AboutBook;

/**
 * Reply to about_author (fills about_author) or about_publisher (fills about_publisher).
 */
public class GetAboutRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("about_author")
        private AboutBook about_author;

        @Expose
        @SerializedName("about_publisher")
        private AboutBook aboutPublisher;

        /**
         * Null for an about_publisher reply; check the field matching the request type.
         */
        public AboutBook getAbout_author() {
            return about_author;
        }

        /**
         * Null for an about_author reply.
         */
        public AboutBook getAboutPublisher() {
            return aboutPublisher;
        }
    }
}
