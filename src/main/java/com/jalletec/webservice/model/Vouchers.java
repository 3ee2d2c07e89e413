/*
 * Holds one voucher parsed by Gson. Values are strings with getters only, and what num counts
 * depends on type.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's vouchers. type "1" buys num books (listed with request "voucher-" + id),
 * type "2" adds credit. The code has the key of VoucherReq's code; date may hold HTML.
 */
public class Vouchers {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("voucher_id")
    private String voucher_id;

    @Expose
    @SerializedName("num")
    private String num;

    /**
     * Read from the voucher key, not from code; SerializedName alone ties them, so renaming the
     * field leaves the key as it is.
     */
    @Expose
    @SerializedName("voucher")
    private String code;

    /**
     * May contain markup, so showing it as plain text would show the tags as well.
     */
    @Expose
    @SerializedName("date")
    private String date;

    public String getType() {
        return type;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getNum() {
        return num;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }
}
