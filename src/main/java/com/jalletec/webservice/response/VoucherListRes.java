/*
 * Parses the voucher list reply into Vouchers models under response.vouchers.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.Vouchers;

import java.util.List;

/**
 * Reply to voucher_list: the user's vouchers.
 */
public class VoucherListRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when "response" is absent.
     */
    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("vouchers")
        private List<Vouchers> vouchers = null;

        /**
         * Null when the vouchers key is absent; an empty array gives an empty list instead.
         */
        public List<Vouchers> getVouchers() {
            return vouchers;
        }
    }
}
