package com.garsalio.patogh.domain.model.other;

import com.garsalio.patogh.domain.model.response.BaseResponseData;

public final class StringData extends BaseResponseData {

    private final long uuid;
    private final String value;

    public StringData(long uuid, String value) {
        // The base id is left at its default, -1, and uuid is kept separately.
        super(0L, 1, null);
        this.uuid = uuid;
        this.value = value;
    }

    public final long getUuid() {
        return this.uuid;
    }

    public final String getValue() {
        return this.value;
    }
}
