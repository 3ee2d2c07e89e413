/*
 * Builds a body of BaseRequest's keys plus file_name, set once by the constructor.
 */
package com.jalletec.webservice.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tells the server that a downloaded file, named as in its download link, may be deleted.
 */
public class DeleteFileRequest extends BaseRequest {
    @Expose
    @SerializedName("file_name")
    private String fileName;

    /**
     * user_id comes before type here, as in EBookUrlRequest.
     */
    public DeleteFileRequest(String app_version, String user_id, String type,
            String language, String fileName, String sui) {
        // user_id and type arrive in the opposite order to the base constructor's and are passed
        // on reordered.
        super(type, user_id, language, sui, app_version);
        this.fileName = fileName;
    }
}
