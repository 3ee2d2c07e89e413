/*
 * Parses the push list reply into PushList items read directly from the top-level object.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.PushList;

import java.util.List;

/**
 * Reply to get_push_list. The list sits at the top level, not under "response".
 */
public class NotificationRes extends BaseResponse {
    @Expose
    @SerializedName("push_list")
    private List<PushList> pushList = null;

    /**
     * Null when push_list is absent.
     */
    public List<PushList> getPushList() {
        return pushList;
    }
}
