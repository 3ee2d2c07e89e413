/*
 * Paged list payload holding records and a total, where the total arrives as a string and total()
 * parses it when called.
 */
package com.garsalio.patogh.domain.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public class BaseResponseListData<RECORD> {
    @SerializedName("records")
    private List<? extends RECORD> records;

    @SerializedName("total")
    private final String total;

    public BaseResponseListData(){
        this.total = "";
        this.records = EmptyList.INSTANCE;
    }

    public final List<RECORD> getRecords() {
        return (List<RECORD>) this.records;
    }

    public final String getTotal() {
        return this.total;
    }

    public final void setRecords(List<? extends RECORD> list) {
        this.records = list;
    }

    /**
     * Parses the total string, so "25" gives 25, while the default "" or a non-number such as
     * "12a" gives -1.
     */
    public final int total() {
        Integer integer = StringsKt.toIntOrNull(this.total);
        return integer == null ? -1 : integer.intValue();
    }
}
