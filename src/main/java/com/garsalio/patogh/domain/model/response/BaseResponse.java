/*
 * Generic reply envelope that Gson fills from the keys code, message and items, where items
 * becomes the typed data. The code stays null until the JSON sets it, so check isStateOk before
 * relying on getData.
 */
package com.garsalio.patogh.domain.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseResponse<T extends BaseResponseData> {
    @SerializedName("code")
    private Integer state;

    @SerializedName("items")
    private final T data;

    @SerializedName("message")
    private final String description;

    public BaseResponse() {
        this(null, 1, null);
    }

    public T getData() {
        return this.data;
    }

    public String getDescription() {
        return this.description;
    }

    public Integer getState() {
        return this.state;
    }

    public final boolean isStateOk() {
        // codes from 100 to 199 count as success
        Integer state = getState();
        return state != null && 100 <= state.intValue() && state.intValue() <= 199;
    }

    /**
     * Only data and description are set here, so state stays null and isStateOk returns false
     * until a code is filled in.
     */
    public BaseResponse(T data) {
        this.data = data;
        this.description = "";
    }

    /**
     * The flag 1 of defaults leaves the data at its default, null, instead of the given data.
     */
    public BaseResponse(BaseResponseData data, int defaults, DefaultConstructorMarker unused) {
        this((T) ((defaults & 1) != 0 ? null : data));
    }
}
