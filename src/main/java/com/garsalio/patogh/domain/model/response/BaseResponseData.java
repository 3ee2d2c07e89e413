package com.garsalio.patogh.domain.model.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseResponseData implements Serializable {
    /**
     * The id that the no-argument constructor gives.
     */
    public static final long default_id = -1;
    public static final Companion Companion = new Companion(null);

    @SerializedName("id")
    private long id;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker unused) {
            this();
        }
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // A default-built instance prints "BaseResponseData: id=-1".
        return "BaseResponseData: id=" + getId();
    }

    public BaseResponseData(long id) {
        this.id = id;
    }

    /**
     * The flag 1 of defaults gives default_id, -1, instead of the given id, so the no-argument
     * constructor yields id -1.
     */
    public BaseResponseData(long id, int defaults, DefaultConstructorMarker unused) {
        this((defaults & 1) != 0 ? default_id : id);
    }

    public BaseResponseData() {
        this(0L, 1, null);
    }
}
