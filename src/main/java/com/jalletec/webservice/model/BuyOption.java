/*
 * Models one buyable format of a book and carries it between components. Gson fills the server
 * fields; download code and screens fill the local fields through setters. The whole object
 * travels through a Parcel, and the read and write orders must match field for field. Equality and
 * hashing use productId alone, so two copies at different download stages count as the same option
 * in lists, sets and maps.
 */
package com.jalletec.webservice.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One way to get a book: a format (pdf, epub, demo, ar, physical) with its own product id and
 * price. The server sends the annotated keys; the other fields are the app's download state,
 * filled on the device and kept with the option in Hawk and in broadcasts. Options are equal when
 * their product ids are.
 */
public class BuyOption implements Parcelable {
    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("format")
    private String format;

    @Expose
    @SerializedName("readable_format")
    private String readableFormat;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("off_price")
    private String offPrice;

    /**
     * "1" when the option can be bought or downloaded now.
     */
    @Expose
    @SerializedName("available")
    private String available;

    @Expose
    @SerializedName("is_purchased")
    private String isPurchased;

    /**
     * "1" when the unavailable option is on the user's wish list.
     */
    @Expose
    @SerializedName("is_wish")
    private String isWish;

    /**
     * Download status: 0 none, 1 connecting, 2 connect error, 3 downloading, 4 paused, 5 error,
     * 6 zip complete, 7 unzipped, 8 file missing.
     */
    private int status;
    /**
     * Set by the download code; no range is checked here.
     */
    private int progress;
    private String url;
    private String fileName;
    private String fileImage;
    private String bookId;
    private String bookTitle;
    private String downloadPerSize;
    private String rootDir;

    public BuyOption() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel has no keys, so a new field must
     * go in the same place in both methods, or every later field shifts.
     */
    protected BuyOption(Parcel in) {
        productId = in.readString();
        format = in.readString();
        readableFormat = in.readString();
        price = in.readString();
        offPrice = in.readString();
        available = in.readString();
        isPurchased = in.readString();
        isWish = in.readString();
        // status and progress are ints and need readInt among the readString calls; mixing the two
        // up misreads every value after them.
        status = in.readInt();
        progress = in.readInt();
        url = in.readString();
        fileName = in.readString();
        fileImage = in.readString();
        bookId = in.readString();
        bookTitle = in.readString();
        downloadPerSize = in.readString();
        rootDir = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(format);
        dest.writeString(readableFormat);
        dest.writeString(price);
        dest.writeString(offPrice);
        dest.writeString(available);
        dest.writeString(isPurchased);
        dest.writeString(isWish);
        dest.writeInt(status);
        dest.writeInt(progress);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(fileImage);
        dest.writeString(bookId);
        dest.writeString(bookTitle);
        dest.writeString(downloadPerSize);
        dest.writeString(rootDir);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild options from a Parcel; newArray only allocates, so every slot
     * starts null.
     */
    public static final Creator<BuyOption> CREATOR = new Creator<BuyOption>() {
        @Override
        public BuyOption createFromParcel(Parcel in) {
            return new BuyOption(in);
        }

        @Override
        public BuyOption[] newArray(int size) {
            return new BuyOption[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getFormat() {
        return format;
    }

    public String getReadableFormat() {
        return readableFormat;
    }

    public String getPrice() {
        return price;
    }

    /**
     * As in Item: a missing or non-numeric off price becomes "0", meaning no discount.
     */
    public String getOffPrice() {
        // isEmpty must come first: it accepts null, on which isDigitsOnly would throw, and
        // isDigitsOnly also returns true for "". For example, "12.5" fails on the dot and "-5"
        // fails on the sign, so both become "0". The field itself is overwritten, so a later
        // writeToParcel sends "0" too.
        if (TextUtils.isEmpty(offPrice) || !TextUtils.isDigitsOnly(offPrice)) {
            offPrice = "0";
        }
        return offPrice;
    }

    public String getAvailable() {
        return available;
    }

    /**
     * True only for "1".
     */
    public boolean isPurchased() {
        // A null field gives false instead of throwing, because the constant is the receiver of
        // equals.
        return "1".equals(isPurchased);
    }

    /**
     * Returned raw with no boolean form, and null when the key was absent.
     */
    public String getIsWish() {
        return isWish;
    }

    /**
     * Changes only this copy; nothing here tells the server.
     */
    public void setIsWish(String isWish) {
        this.isWish = isWish;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Nothing checks that the value is one of the listed codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * fileImage has a setter but no getter; it still travels through the parcel.
     */
    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    @Override
    public boolean equals(Object other) {
        // Unlike parcelling, equality ignores everything but productId. Two options with the same
        // id but a different status are equal, and two with null ids are equal too through
        // Objects.equals.
        if (this == other) return true;
        // instanceof rejects null and admits subclasses.
        if (!(other instanceof BuyOption)) return false;
        return Objects.equals(productId, ((BuyOption) other).productId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals. Objects.hashCode gives 0 for a null id, so every option without an
        // id hashes the same.
        return Objects.hashCode(productId);
    }
}
