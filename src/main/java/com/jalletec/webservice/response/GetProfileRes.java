/*
 * Models the profile reply from the web service for Gson. The outer object carries a nested
 * ResponseProfile read from the "response" key, and each of its fields is filled from the JSON key
 * named in its @SerializedName. Every value is held as a String, counts and credit included, so
 * callers parse numbers themselves.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfileRes extends BaseResponse
{

    /**
     * Stays null when the reply has no "response" key, so callers check it before reading the
     * profile.
     */
    @SerializedName("response")
    @Expose
    private ResponseProfile response;


    public ResponseProfile getResponse()
    {
        return response;
    }


    public void setResponse(ResponseProfile response)
    {
        this.response = response;
    }



    /**
     * Non-static inner class that Gson fills while reading the outer object; any key the reply
     * omits leaves its field null.
     */
    public class ResponseProfile
    {
        @SerializedName("username")
        @Expose
        private String username;

        /**
         * Counts are kept as the text that was sent, so turning one into a number with
         * Integer.parseInt throws on an empty or non-numeric string.
         */
        @SerializedName("wishes_count")
        @Expose
        private String wishesCount;
        @SerializedName("purchases_count")
        @Expose
        private String purchasesCount;
        @SerializedName("favorites_count")
        @Expose
        private String favoritesCount;

        @SerializedName("credit")
        @Expose
        private String credit;

        /**
         * The Java name keeps the JSON key's underscores, so its accessors are getAndroid_going_to
         * and setAndroid_going_to.
         */
        @SerializedName("android_going_to")
        @Expose
        private String android_going_to;


        @SerializedName("user_rate")
        @Expose
        private String user_rate;


        public String getUsername()
        {
            return username;
        }


        public void setUsername(String username)
        {
            this.username = username;
        }


        public String getWishesCount()
        {
            return wishesCount;
        }


        public void setWishesCount(String wishesCount)
        {
            this.wishesCount = wishesCount;
        }


        public String getPurchasesCount()
        {
            return purchasesCount;
        }


        public void setPurchasesCount(String purchasesCount)
        {
            this.purchasesCount = purchasesCount;
        }


        public String getFavoritesCount()
        {
            return favoritesCount;
        }


        public void setFavoritesCount(String favoritesCount)
        {
            this.favoritesCount = favoritesCount;
        }


        public String getCredit()
        {
            return credit;
        }


        public void setCredit(String credit)
        {
            this.credit = credit;
        }


        public String getAndroid_going_to()
        {
            return android_going_to;
        }


        public void setAndroid_going_to(String android_going_to)
        {
            this.android_going_to = android_going_to;
        }


        public String getUser_rate()
        {
            return user_rate;
        }


        public void setUser_rate(String user_rate)
        {
            this.user_rate = user_rate;
        }
    }

}
