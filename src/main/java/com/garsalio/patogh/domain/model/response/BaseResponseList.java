/*
 * Reply envelope for a list of items, read from the keys code, message and items. Unlike
 * BaseResponse, the code is kept as a string and there is no success check.
 */
package com.garsalio.patogh.domain.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;

public class BaseResponseList<DATA extends BaseResponseData> {
    @SerializedName("code")
    private final String state;

    @SerializedName("message")
    private final String description;

    @SerializedName("items")
    private List<? extends DATA> records;

    /**
     * Gson uses this no-argument constructor, so a key missing from the JSON still leaves an empty
     * string or an empty list rather than null.
     */
    public BaseResponseList(){
        this.state = "";
        this.description = "";
        this.records = EmptyList.INSTANCE;
    }

    public String getDescription() {
        return this.description;
    }

    public List<DATA> getRecords() {
        return (List<DATA>) this.records;
    }

    public String getState() {
        return this.state;
    }

    public void setRecords(List<? extends DATA> list) {
        this.records = list;
    }
}
