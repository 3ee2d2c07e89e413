/*
 * Maps one row of the book table to a Java object through Room annotations. Room reads and writes
 * the private fields through the getters and setters. @ColumnInfo supplies the column name where
 * it differs from the field name; fields without it use their own name as the column name.
 * Renaming such a field therefore renames its column, and the schema check in BookDB_Impl then
 * fails. Because only bookId and format decide equality, two objects for the same book and format
 * but with different progress compare equal, for example in a HashSet or in List.remove.
 */
package ir.jalletec.db.tables;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Objects;

/**
 * A downloaded book in one format: a row of the book table, keyed by book_id and format. It is
 * also kept as JSON by Hawk (the last read books), so equals and hashCode compare the key only.
 */
@Entity(tableName = "book", primaryKeys = {"book_id", "format"})
public class Book {
    /**
     * Part of the primary key, with format.
     */
    @NonNull
    @ColumnInfo(name = "book_id")
    private String bookId;

    // A nullable column, like every String column here except book_id and format.
    private String product_id;

    // local_path, file_path, img_path, root_dir and file_name take their column names straight
    // from these snake_case field names.
    private String local_path;

    private String file_path;

    private String img_path;

    private String root_dir;

    private String file_name;

    /**
     * Never written: book keys live in the private key store, not here.
     */
    private String password;

    private String title;

    private String image;

    private String author;

    // Camel-case fields need @ColumnInfo to keep the snake_case column names the table declares;
    // here authorId is stored as author_id.
    @ColumnInfo(name = "author_id")
    private String authorId;

    private String publisher;

    @ColumnInfo(name = "publisher_id")
    private String publisherId;

    /**
     * Part of the primary key, with book_id: one row per book and format.
     */
    @NonNull
    private String format;

    // Counts and rates are stored as text, so an SQL ORDER BY on them compares strings: "10" sorts
    // before "9".
    @ColumnInfo(name = "view_count")
    private String viewCount;

    @ColumnInfo(name = "download_count")
    private String downloadCount;

    @ColumnInfo(name = "is_favorite")
    private String isFavorite;

    @ColumnInfo(name = "share_link")
    private String shareLink;

    private String rate;

    @ColumnInfo(name = "rate_count")
    private String rateCount;

    @ColumnInfo(name = "user_rate")
    private String userRate;

    @ColumnInfo(name = "sms_package_url")
    private String smsPackageUrl;

    // A primitive, so a new Book holds 0 and the column is NOT NULL; there is no null state for a
    // book that was never opened.
    private int read_percent;

    /**
     * The categories the book is in, each id enclosed in commas, e.g. ",-1,-2,5,".
     */
    private String cat_id;

    /**
     * "0" until the reader reports the page count, since callers parse it as a number.
     */
    @ColumnInfo(name = "pages_count")
    private String pagesCount = "0";

    // Also a primitive defaulting to 0; Room stores whatever int is set, with no range check.
    private int reading_mode;

    private String download_name;

    private String download_id;

    private String downloadPerSize;

    /**
     * Download state: 7 means unzipped and in the library (see DownloadUtils).
     */
    private int download_status;

    private String url;

    private String bookTitle;

    // Primitive int, 0 on a new Book; stored as INTEGER NOT NULL.
    private int progress;

    // rootDir and fileName are separate columns from root_dir and file_name, so setting one
    // spelling leaves the other unchanged.
    private String rootDir;

    private String fileName;

    /**
     * Sort key of the filtered reads, newest first.
     */
    private long downloadTimeStamp;

    public String getBookId() {
        return bookId;
    }

    // book_id is NOT NULL in the table, so a null here cannot be stored.
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getRoot_dir() {
        return root_dir;
    }

    public void setRoot_dir(String root_dir) {
        this.root_dir = root_dir;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getFormat() {
        return format;
    }

    // format is half the key. Changing it makes the object stop matching its stored row, and it
    // also changes equals and hashCode. Do not change it while the object is held in a HashSet or
    // used as a HashMap key.
    public void setFormat(String format) {
        this.format = format;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRateCount() {
        return rateCount;
    }

    public void setRateCount(String rateCount) {
        this.rateCount = rateCount;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }

    public String getSmsPackageUrl() {
        return smsPackageUrl;
    }

    public void setSmsPackageUrl(String smsPackageUrl) {
        this.smsPackageUrl = smsPackageUrl;
    }

    public int getRead_percent() {
        return read_percent;
    }

    public void setRead_percent(int read_percent) {
        this.read_percent = read_percent;
    }

    public String getCat_id() {
        return cat_id;
    }

    // Keep the comma-wrapped form, e.g. ",-1,5,". A substring test for ",5," then finds category 5
    // without matching 15 or 51.
    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getPagesCount() {
        return pagesCount;
    }

    // Passing null here removes the "0" default that callers rely on when they parse the value.
    public void setPagesCount(String pagesCount) {
        this.pagesCount = pagesCount;
    }

    public int getReading_mode() {
        return reading_mode;
    }

    public void setReading_mode(int reading_mode) {
        this.reading_mode = reading_mode;
    }

    public String getDownload_name() {
        return download_name;
    }

    public void setDownload_name(String download_name) {
        this.download_name = download_name;
    }

    public String getDownload_id() {
        return download_id;
    }

    public void setDownload_id(String download_id) {
        this.download_id = download_id;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDownloadTimeStamp() {
        return downloadTimeStamp;
    }

    public void setDownloadTimeStamp(long downloadTimeStamp) {
        this.downloadTimeStamp = downloadTimeStamp;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal without comparing any fields.
        if (this == o) return true;
        // instanceof also accepts subclasses, and a null o fails this test, so equals returns
        // false for it.
        if (!(o instanceof Book)) return false;
        Book book = (Book) o;
        // Objects.equals treats two nulls as equal, so two new Books with neither key field set
        // are equal.
        return Objects.equals(bookId, book.bookId) && Objects.equals(format, book.format);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares. For example, two objects for book_id "12" in
        // format "pdf" hash alike whatever their progress.
        return Objects.hash(bookId, format);
    }
}
