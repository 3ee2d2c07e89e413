/*
 * Parses the book detail reply, reusing the model package's Response type for the object under
 * "response".
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.Response;

/**
 * Reply to book_detail; the book sits under "response".
 */
public class BookDetailRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when "response" is missing.
     */
    public Response getResponse() {
        return response;
    }
}
