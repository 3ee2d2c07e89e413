/*
 * Models the showcase reply for Gson. The outer object holds a Response read from the "response"
 * key. That Response bundles login details, an author, a category object, a string read from
 * "android_going_to", and three lists of banners, vitrins and inline banners. Each field is filled
 * from its @SerializedName key and stays null when the reply lacks that key.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.AuthorCat;
import com.jalletec.webservice.model.Banner;
import com.jalletec.webservice.model.Category;
import com.jalletec.webservice.model.InlineBanner;
import com.jalletec.webservice.model.LoginDetails;
import com.jalletec.webservice.model.Vitrin;

import java.util.List;

public class VitrinRes extends BaseResponse
{

    /**
     * Null when the reply has no "response" key.
     */
    @SerializedName("response")
    @Expose
    private VitrinRes.Response response;


    public VitrinRes.Response getResponse()
    {
        return response;
    }


    public void setResponse(VitrinRes.Response response)
    {
        this.response = response;
    }



    public class Response
    {
        @SerializedName("login_details")
        @Expose
        private LoginDetails loginDetails;
        @SerializedName("author")
        @Expose
        private AuthorCat author;
        /**
         * A single Category object, not a list, even though the key is plural.
         */
        @SerializedName("cats")
        @Expose
        private Category cats;

        /**
         * The Java name is going_to but the value is read from the "android_going_to" key, so
         * renaming the field is harmless while changing the annotation value changes which key is
         * read.
         */
        @SerializedName("android_going_to")
        @Expose
        private String going_to;



        /**
         * Starts as null rather than an empty list, so a reply without "banners" leaves it null
         * and callers check before iterating. The same holds for vitrins and inline banners.
         */
        @SerializedName("banners")
        @Expose
        private List<Banner> banners = null;
        @SerializedName("vitrins")
        @Expose
        private List<Vitrin> vitrins = null;
        @SerializedName("inline_banners")
        @Expose
        private List<InlineBanner> inlineBanners = null;


        public List<Banner> getBanners()
        {
            return banners;
        }


        public void setBanners(List<Banner> banners)
        {
            this.banners = banners;
        }


        public List<Vitrin> getVitrins()
        {
            return vitrins;
        }


        public void setVitrins(List<Vitrin> vitrins)
        {
            this.vitrins = vitrins;
        }


        public List<InlineBanner> getInlineBanners()
        {
            return inlineBanners;
        }


        public void setInlineBanners(List<InlineBanner> inlineBanners)
        {
            this.inlineBanners = inlineBanners;
        }


        public LoginDetails getLoginDetails()
        {
            return loginDetails;
        }


        public void setLoginDetails(LoginDetails loginDetails)
        {
            this.loginDetails = loginDetails;
        }


        public AuthorCat getAuthor()
        {
            return author;
        }


        public void setAuthor(AuthorCat author)
        {
            this.author = author;
        }


        public Category getCats()
        {
            return cats;
        }


        public void setCats(Category cats)
        {
            this.cats = cats;
        }


        public String getGoing_to()
        {
            return going_to;
        }


        public void setGoing_to(String going_to)
        {
            this.going_to = going_to;
        }
    }

}
