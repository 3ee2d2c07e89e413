/*
 * Parses the rate list reply into a list of RateItem rows, three levels deep: reply, response
 * object, rate_items array.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to ratelist: rows of a table, each a title with a unit, a count and a sum.
 */
public class RateListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    /**
     * Null when "response" is missing; check it before reaching the rows.
     */
    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("rate_items")
        private List<RateItem> rateItems = null;

        public List<RateItem> getRateItems() {
            return rateItems;
        }

        /**
         * One table row; every column, including count and sum, is a string, so any arithmetic
         * needs parsing first and sum is not checked against count.
         */
        public static class RateItem {
            @Expose
            @SerializedName("title")
            private String title;

            @Expose
            @SerializedName("unit")
            private String unit;

            @Expose
            @SerializedName("count")
            private String count;

            @Expose
            @SerializedName("sum")
            private String sum;

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }

            public String getCount() {
                return count;
            }

            public String getSum() {
                return sum;
            }
        }
    }
}
