/*
 * Represents one book entry as Gson reads it from JSON, and is Serializable so it can be passed
 * whole between components. Most fields are raw strings, and a few methods turn them into
 * decisions: getOffPrice forces a numeric string, isFavorite and getBookMarkAction both read the
 * is_favorite flag, isWished reads status, and equals compares book ids ignoring case.
 */
package com.jalletec.webservice.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

    private String productId;
    private String image_path;

    @Expose
    @SerializedName("book_id")
    private String bookId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * The names cross over here: this field takes the JSON key "author", while authorsLongPress
     * takes "authors".
     */
    @Expose
    @SerializedName("author")
    private String authors;

    @Expose
    @SerializedName("authors")
    private String authorsLongPress;

    @Expose
    @SerializedName("publisher")
    private String publisher;

    @Expose
    @SerializedName("formats")
    private String formats;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("off_price")
    private String offPrice;

    @Expose
    @SerializedName("is_favorite")
    private String isFavorite;

    @Expose
    @SerializedName("status")
    private String status;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getFormats() {
        return formats;
    }

    public void setFormats(String formats) {
        this.formats = formats;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOffPrice() {
        // Replaces a null, empty or non-digit value with "0" and writes it back to the field, so
        // the change persists after the call. For example, "15000" is returned as is, while "12.5"
        // or "-3" fails isDigitsOnly and becomes "0".
        if (TextUtils.isEmpty(this.offPrice)
                || !TextUtils.isDigitsOnly(this.offPrice)) {
            this.offPrice = "0";
        }
        return offPrice;
    }

    public void setOffPrice(String offPrice) {
        this.offPrice = offPrice;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public Boolean isFavorite() {
        // Only the string "1" counts as favorite; null, empty, "0" or any other value gives false.
        if (!TextUtils.isEmpty(this.isFavorite)
                && this.isFavorite.equalsIgnoreCase("1"))
            return true;

        return false;
    }

    public void setIsFavorite(String is_favorite) {
        this.isFavorite = is_favorite;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAuthorsLongPress() {
        return authorsLongPress;
    }

    public void setAuthorsLongPress(String authorsLongPress) {
        this.authorsLongPress = authorsLongPress;
    }

    /**
     * Reads the status field, which has a setter but no getter; the result is true only when
     * status is "1".
     */
    public Boolean isWished() {
        if (!TextUtils.isEmpty(this.status) &&
                this.status.equalsIgnoreCase("1"))
            return true;
        else
            return false;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Uses the same "1" test as isFavorite: a favorite item yields "del" and any other state
     * yields "add", so the action offered is the opposite of the current state.
     */
    public String getBookMarkAction() {
        if (!TextUtils.isEmpty(this.isFavorite)
                && this.isFavorite.equalsIgnoreCase("1"))
            return "del";
        else
            return "add";
    }

    /**
     * Items match when their book ids are equal ignoring case. List lookups therefore treat
     * same-id items as the same book. Null, another type or a missing book id never matches.
     */
    @Override
    public boolean equals(Object other) {

        if (other instanceof Item && ((Item) other).getBookId() != null && ((Item) other).getBookId().equalsIgnoreCase(this.bookId))
            return true;

        return false;
    }
}
