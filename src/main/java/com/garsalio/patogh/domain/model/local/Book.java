/*
 * A book record that holds its id, purchase id, format, image link and a list of File entries, and
 * can be passed as a Parcelable or a Serializable. writeToParcel writes the fields in a fixed
 * order, then a count, then each File inline. CREATOR reads them back in that same order. File has
 * fixed title, format, password and link, but its path and downloaded flag can change after
 * construction.
 */
package com.garsalio.patogh.domain.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsalio.patogh.domain.model.response.BaseResponseData;
import com.garsalio.patogh.domain.model.response.BaseResponseList;
import com.garsalio.patogh.domain.model.response.BookResponse.Record.BookFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Book extends BaseResponseList<Book.File> implements Parcelable, Serializable {
    private final long bookId;
    private final long purchaseId;
    private final BookFormat format;
    private final String imageLink;
    /**
     * The list is stored by reference as passed in, so later changes to it by the caller show in
     * getFiles and in what writeToParcel writes.
     */
    private final List<File> files;

    public Book(long bookId, long purchaseId, BookFormat format, String imageLink, List<File> files) {
        this.bookId = bookId;
        this.purchaseId = purchaseId;
        this.format = format;
        this.imageLink = imageLink;
        this.files = files;
    }

    public final List<File> getFiles() {
        return files;
    }

    public final long getBookId() {
        return bookId;
    }

    public final BookFormat getFormat() {
        return format;
    }

    public final String getImageLink() {
        return imageLink;
    }

    public final long getPurchaseId() {
        return purchaseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeLong(bookId);
        parcel.writeLong(purchaseId);
        // The enum travels by name and is read back with valueOf, so format must be non-null, and
        // a name with no matching constant fails on reading.
        parcel.writeString(format.name());
        parcel.writeString(imageLink);
        // The count comes first so the reader knows how many File records to read; for two files
        // it writes 2, then two groups of six values.
        parcel.writeInt(files.size());
        for (File file : files) {
            // Each File writes only its fields, with no class name, so the reader must call
            // File.CREATOR directly.
            file.writeToParcel(parcel, flag);
        }
    }

    /**
     * Android builds Parcelable objects through a static field named CREATOR, so the field name
     * must stay as it is.
     */
    public static final Parcelable.Creator<Book> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<Book>() {
            @Override
            public final Book createFromParcel(Parcel parcel) {
                long bookId = parcel.readLong();
                long purchaseId = parcel.readLong();
                BookFormat format = BookFormat.valueOf(parcel.readString());
                String imageLink = parcel.readString();
                int size = parcel.readInt();
                // A count of zero gives an empty list and skips the loop, while a negative count
                // makes the ArrayList constructor throw.
                List<File> files = new ArrayList<>(size);
                for (int i = 0; i != size; ++i) {
                    files.add(Book.File.CREATOR.createFromParcel(parcel));
                }
                return new Book(bookId, purchaseId, format, imageLink, files);
            }

            @Override
            public final Book[] newArray(int size) {
                return new Book[size];
            }
        };
    }

    public static final class File extends BaseResponseData implements Parcelable, Serializable {
        private final String title;
        private final BookFormat format;
        private final String password;
        private final String downloadLink;
        private boolean isDownloaded;
        private String path;

        public File(String title, BookFormat format, String password,
                    String downloadLink, String path, boolean isDownloaded) {
            this.title = title;
            this.format = format;
            this.password = password;
            this.downloadLink = downloadLink;
            this.path = path;
            this.isDownloaded = isDownloaded;
        }

        /**
         * New entries made this way start as not downloaded.
         */
        public File(String title, BookFormat format, String password,
                    String downloadLink, String path) {
            this(title, format, password, downloadLink, path, false);
        }

        public final String getDownloadLink() {
            return downloadLink;
        }

        public final BookFormat getFormat() {
            return format;
        }

        public final String getPassword() {
            return password;
        }

        public final String getPath() {
            return path;
        }

        public final void setPath(String path) {
            this.path = path;
        }

        public final String getTitle() {
            return title;
        }

        public final boolean isDownloaded() {
            return isDownloaded;
        }

        public final void setDownloaded(boolean downloaded) {
            isDownloaded = downloaded;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(title);
            parcel.writeString(format.name());
            parcel.writeString(password);
            parcel.writeString(downloadLink);
            parcel.writeString(path);
            // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
            parcel.writeInt(isDownloaded ? 1 : 0);
        }

        public static final Parcelable.Creator<File> CREATOR;

        static {
            CREATOR = new Creator<File>() {
                @Override
                public final File createFromParcel(Parcel parcel) {
                    // Java evaluates arguments left to right, which matches the write order of
                    // title, format, password, link, path and flag. Reordering these reads would
                    // silently swap the strings.
                    return new File(parcel.readString(), BookFormat.valueOf(parcel.readString()),
                            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
                }

                @Override
                public final File[] newArray(int size) {
                    return new File[size];
                }
            };
        }
    }
}
