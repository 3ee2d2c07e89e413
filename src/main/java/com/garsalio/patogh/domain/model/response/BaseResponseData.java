package com.garsalio.patogh.domain.model.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseResponseData implements Serializable {
    /**
     * This is the id used whenever mask bit 1 is set.
     */
    public static final long default_id = -1;
    public static final Companion Companion = new Companion(null);

    @SerializedName("id")
    private long id;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long j) {
        this.id = j;
    }

    @Override
    public String toString() {
        // A default-built instance prints "BaseResponseData: id=-1".
        return Intrinsics.stringPlus("BaseResponseData: id=", Long.valueOf(getId()));
    }

    public BaseResponseData(long j) {
        this.id = j;
    }

    /**
     * Mask bit 1 swaps j for -1, so the no-argument constructor yields id -1.
     */
    public BaseResponseData(long j, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? -1 : j);
    }

    public BaseResponseData() {
        this(0L, 1, null);
    }
}
