/*
 * Maps one row of the ORMLite table book to a plain Java object: a book's catalog details, its
 * local file and image paths, its reading position and its download state. ORMLite fills and reads
 * the fields directly through their column annotations. The getters and setters let the rest of
 * the program read and change a loaded row before it is written back, and none of them check or
 * convert values.
 */
package ir.jalletec.db.oldDb.objs;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds instances through the implicit no-argument constructor, so adding a constructor
 * with parameters needs an explicit empty one kept beside it.
 */
@DatabaseTable(tableName = "book")
public class Book implements Serializable {
    /**
     * Plain column, not the key: only productId is declared as the identifier, and nothing here
     * makes bookId unique.
     */
    @DatabaseField(columnName = "book_id")
    private String bookId;

    @DatabaseField(columnName = "book_name")
    private String bookName;

    @DatabaseField(columnName = "image_path")
    private String imagePath;

    @DatabaseField(columnName = "book_path")
    private String bookPath;

    @DatabaseField(columnName = "category")
    private String category;

    @DatabaseField(columnName = "volume_number")
    private int volumeNumber;

    @DatabaseField(columnName = "total_page")
    private int totalPage;

    @DatabaseField(columnName = "last_page_read")
    private int lastPageReaded;

    @DatabaseField(columnName = "author_name")
    private String aurhorName;

    @DatabaseField(columnName = "publisher_name")
    private String publisherName;


    /**
     * Enum fields such as this one go through ORMLite's default enum handling, which stores the
     * constant's name, so renaming a constant in BookFormat, BookLanguage or DownLoadStatus stops
     * existing rows from mapping back.
     */
    @DatabaseField(columnName = "book_format")
    private BookFormat bookFormat;

    @DatabaseField(columnName = "book_language")
    private BookLanguage bookLanguage;

    /**
     * Primary key of the table: ORMLite uses this value for lookups, updates and deletes by id, so
     * it must be set and unique before a Book is created in the database.
     */
    @DatabaseField(columnName = "product_id", id = true)
    private String productId;

    @DatabaseField(columnName = "download_status")
    private DownLoadStatus downLoadStatus;

    @DatabaseField(columnName = "download_amount")
    private int downloadAmount;

    @DatabaseField(columnName = "download_size")
    private int downloadSize;

    @DatabaseField(columnName = "download_image_url" )
    private  String downloadImageUrl;

    @DatabaseField(columnName = "book_url" )
    private String bookUrl;

    /**
     * Starts at 0 for a newly built Book; a row loaded from the table overwrites it with the
     * stored column value.
     */
    @DatabaseField(columnName = "reading_mode" )
    private int readingMode=0;

    @DatabaseField(columnName = "epub_dynamic_progress" )
    private int epubDynamicProgress;


    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Reads and writes the bookName field, whose column is book_name, under a shorter accessor
     * name.
     */
    public String getName() {
        return bookName;
    }

    public void setName(String bookName) {
        this.bookName = bookName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getVolumeNumber() {
        return volumeNumber;
    }

    public void setVolumeNumber(int volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Getter and setter for the last_page_read column; the value is stored as given, with no bound
     * against totalPage.
     */
    public int getLastPageReaded() {
        return lastPageReaded;
    }

    public void setLastPageReaded(int lastPageReaded) {
        this.lastPageReaded = lastPageReaded;
    }

    public String getAurhorName() {
        return aurhorName;
    }

    public void setAurhorName(String aurhorName) {
        this.aurhorName = aurhorName;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public BookFormat getBookFormat() {
        return bookFormat;
    }

    public void setBookFormat(BookFormat bookFormat) {
        this.bookFormat = bookFormat;
    }

    public BookLanguage getBookLanguage() {
        return bookLanguage;
    }

    public void setBookLanguage(BookLanguage bookLanguage) {
        this.bookLanguage = bookLanguage;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public DownLoadStatus getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(DownLoadStatus downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public int getDownloadAmount() {
        return downloadAmount;
    }

    /**
     * Stored as given; nothing here ties downloadAmount to downloadSize or to downLoadStatus.
     */
    public void setDownloadAmount(int downloadAmount) {
        this.downloadAmount = downloadAmount;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getDownloadImageUrl() {
        return downloadImageUrl;
    }

    public void setDownloadImageUrl(String downloadImageUrl) {
        this.downloadImageUrl = downloadImageUrl;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getReadingMode() {
        return readingMode;
    }

    public void setReadingMode(int readingMode) {
        this.readingMode = readingMode;
    }

    public int getEpubDynamicProgress() {
        return epubDynamicProgress;
    }

    public void setEpubDynamicProgress(int epubDynamicProgress) {
        this.epubDynamicProgress = epubDynamicProgress;
    }
}
