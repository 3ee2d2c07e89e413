/*
 * Parses the download reply into a nested Response holding the file URL and the book password,
 * both plain strings.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to download_new when the header PatoghCode is 100: where to fetch the book's zip and the
 * password that opens the book.
 */
public class DownloadResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when "response" is missing, in which case neither URL nor password is available.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * url has the form ".../download.php?filename=NAME"; the app downloads ".../NAME.zip".
     */
    public static class Response {
        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("password")
        private String password;

        public String getUrl() {
            return url;
        }

        /**
         * Returned as received; no decoding happens here.
         */
        public String getPassword() {
            return password;
        }
    }
}
