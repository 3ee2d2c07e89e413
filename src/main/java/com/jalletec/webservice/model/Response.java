/*
 * Models the book-detail payload that Gson fills from JSON. Scalar values stay strings. buyOptions
 * holds BuyOption objects whose server fields come from the same parse and whose device fields
 * start empty. setIsFavorite is the only setter; it changes this copy's favourite flag without a
 * new request.
 */
package com.jalletec.webservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A book's detail, the "response" object of BookDetailRes. rate and user_rate are integer strings
 * ("0" when the user has not rated); is_favorite is "1" or "0". The about objects hold a
 * description and related books.
 */
public class Response {
    /**
     * The book, author and publisher ids stay strings, the same type that BookDetailReq and
     * GetAboutRequest take.
     */
    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("author_id")
    private String authorId;

    @Expose
    @SerializedName("publisher")
    private String publisher;

    @Expose
    @SerializedName("publisher_id")
    private String publisherId;

    /**
     * Held as text; turning it into stars is left to the reader, and a missing key gives null.
     */
    @Expose
    @SerializedName("rate")
    private String rate;

    @Expose
    @SerializedName("rate_count")
    private String rateCount;

    @Expose
    @SerializedName("user_rate")
    private String userRate;

    @Expose
    @SerializedName("is_favorite")
    private String isFavorite;

    @Expose
    @SerializedName("download_count")
    private String downloadCount;

    @Expose
    @SerializedName("view_count")
    private String viewCount;

    @Expose
    @SerializedName("share_link")
    private String shareLink;

    /**
     * Stored as it arrives; nothing here checks that it is a well-formed address.
     */
    @Expose
    @SerializedName("sms_package_url")
    private String smsPackageUrl;

    /**
     * Starts null and stays null when the reply has no buy_options key, so readers must test for
     * null before looping. getBuyOptions returns this list itself, so changing an option's status
     * in it changes this object.
     */
    @Expose
    @SerializedName("buy_options")
    private List<BuyOption> buyOptions = null;

    /**
     * The book, author and publisher sections share the AboutBook type, so one piece of code can
     * show any of them.
     */
    @Expose
    @SerializedName("about_book")
    private AboutBook aboutBook;

    @Expose
    @SerializedName("about_author")
    private AboutBook aboutAuthor;

    @Expose
    @SerializedName("about_publisher")
    private AboutBook aboutPublisher;

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getRate() {
        return rate;
    }

    public String getRateCount() {
        return rateCount;
    }

    public String getUserRate() {
        return userRate;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * Only this in-memory copy changes; nothing here sends a request.
     */
    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSmsPackageUrl() {
        return smsPackageUrl;
    }

    public List<BuyOption> getBuyOptions() {
        return buyOptions;
    }

    public AboutBook getAboutBook() {
        return aboutBook;
    }

    public AboutBook getAboutAuthor() {
        return aboutAuthor;
    }

    public AboutBook getAboutPublisher() {
        return aboutPublisher;
    }
}
