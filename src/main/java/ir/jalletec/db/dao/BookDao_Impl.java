/*
 * Maps `Book` objects to and from rows of the SQLite `book` table for the `BookDao` interface,
 * using the androidx Room runtime. Four statement adapters are built once in the constructor and
 * kept for the object's lifetime. The write methods wrap each adapter call in a transaction that
 * commits only if the call returns normally. Every read method follows the same path: bind its
 * arguments into a pooled `RoomSQLiteQuery`, run it through `DBUtil.query`, resolve each column's
 * index by name, copy each row into a new `Book` through its setters, then close the cursor and
 * release the query in a `finally` block.
 */
package ir.jalletec.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.jalletec.db.tables.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `BookDao` over one `RoomDatabase`. The only state is the database handle and the four
 * adapters, all final and set in the constructor. Every method reads or writes through that shared
 * handle, so one instance serves every caller of the DAO. The three adapters that write whole rows
 * list the same 37 columns in the same order. Any column added to the `book` table has to be added
 * to all three, and to each read method's index lookups and setter calls.
 */
@SuppressWarnings("unchecked")
public final class BookDao_Impl implements BookDao {
  /**
   * Database handle that every adapter is built on. All transaction calls and all queries in this
   * class go through it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement uses `INSERT OR ABORT`. Only `insertAll` uses it, so a row that
   * breaks a uniqueness or key constraint makes that whole call fail instead of overwriting the
   * existing row.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  /**
   * Second insert adapter, this one with `INSERT OR REPLACE`. Only `insertSingle` uses it, so a
   * conflicting row is removed and the new one takes its place. Its `bind` must stay identical to
   * the first adapter's `bind`, because both statements list the same columns in the same order.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook_1;

  /**
   * Delete adapter that matches a row on `book_id` and `format` only. Whatever the other fields of
   * the passed `Book` hold has no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Book> __deletionAdapterOfBook;

  /**
   * Update adapter used by both `updateBooks` overloads. It rewrites all 37 columns of the row
   * whose `book_id` and `format` equal the passed object's values.
   */
  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  /**
   * Only creates the adapter objects. Each adapter holds its SQL text and binding logic, and no
   * statement runs against the database until a DAO method is called.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the two pieces the Room adapter needs from this class: the
    // SQL text in `createQuery` and the per-object parameter binding in `bind`.
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Has 37 column names and 37 `?` placeholders. The position of each column in this list is
        // the index that `bind` uses below: `book_id` is 1, `format` is 15 and `downloadTimeStamp`
        // is 37. Reordering the list without changing `bind` would write values into the wrong
        // columns.
        return "INSERT OR ABORT INTO `book` (`book_id`,`product_id`,`local_path`,`file_path`,`img_path`,`root_dir`,`file_name`,`password`,`title`,`image`,`author`,`author_id`,`publisher`,`publisher_id`,`format`,`view_count`,`download_count`,`is_favorite`,`share_link`,`rate`,`rate_count`,`user_rate`,`sms_package_url`,`read_percent`,`cat_id`,`pages_count`,`reading_mode`,`download_name`,`download_id`,`downloadPerSize`,`download_status`,`url`,`bookTitle`,`progress`,`rootDir`,`fileName`,`downloadTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per `Book` before each insert executes. Parameter indexes are 1-based.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Each string field follows the same two-branch pattern. A Java null is written as SQL
        // NULL, because `bindString` does not take a null value, and any other string is bound as
        // text.
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        if (value.getProduct_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProduct_id());
        }
        if (value.getLocal_path() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocal_path());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile_path());
        }
        if (value.getImg_path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImg_path());
        }
        if (value.getRoot_dir() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoot_dir());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile_name());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          // The `password` field is written as whatever string the object holds, with the same
          // null rule as the other text fields. This adapter does not change the value.
          stmt.bindString(8, value.getPassword());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthor());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorId());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublisher());
        }
        if (value.getPublisherId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPublisherId());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFormat());
        }
        // View count, download count, favourite flag, rate and rate count are held as strings.
        // They are written as text, not as numbers, even though they may hold digits.
        if (value.getViewCount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getViewCount());
        }
        if (value.getDownloadCount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadCount());
        }
        if (value.getIsFavorite() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsFavorite());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getShareLink());
        }
        if (value.getRate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRate());
        }
        if (value.getRateCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateCount());
        }
        if (value.getUserRate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserRate());
        }
        if (value.getSmsPackageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmsPackageUrl());
        }
        // `read_percent` is written with `bindLong` and has no null branch. Whatever number the
        // getter returns goes straight into the column, and this adapter never writes NULL there.
        stmt.bindLong(24, value.getRead_percent());
        // `cat_id` is written as text here. Some read methods below compare it with a string
        // through `LIKE`, and others compare it with a `long` through `=` or `!=`.
        if (value.getCat_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCat_id());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPagesCount());
        }
        // `reading_mode` is bound as a number with no null branch, the same way as `read_percent`.
        stmt.bindLong(27, value.getReading_mode());
        if (value.getDownload_name() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDownload_name());
        }
        if (value.getDownload_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDownload_id());
        }
        if (value.getDownloadPerSize() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDownloadPerSize());
        }
        // `download_status` is a number. Most read methods filter on it with `=`, so the value
        // written here decides which of those queries return the row.
        stmt.bindLong(31, value.getDownload_status());
        if (value.getUrl() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUrl());
        }
        // `bookTitle`, at index 33, is a different column from `title` at index 9. Each has its
        // own getter and setter, and the title searches below look only at `title`.
        if (value.getBookTitle() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBookTitle());
        }
        // `progress` is bound as a number with no null branch.
        stmt.bindLong(34, value.getProgress());
        // `rootDir`, at index 35, and `root_dir`, at index 6, are two separate columns with
        // separate getters. Filling one does not fill the other.
        if (value.getRootDir() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRootDir());
        }
        // In the same way, `fileName` at index 36 is separate from `file_name` at index 7.
        if (value.getFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFileName());
        }
        // `downloadTimeStamp` fills the last placeholder. Every filtered read below sorts on it in
        // descending order, so this value decides which row comes first in a list and which row a
        // single-result lookup returns.
        stmt.bindLong(37, value.getDownloadTimeStamp());
      }
    };
    // Same column list and binding as the first insert adapter. The only difference is the
    // conflict clause in its SQL.
    this.__insertionAdapterOfBook_1 = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // With `OR REPLACE`, SQLite deletes any existing row that would break a uniqueness
        // constraint and then inserts this one. Re-saving a `Book` with the same key therefore
        // overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `book` (`book_id`,`product_id`,`local_path`,`file_path`,`img_path`,`root_dir`,`file_name`,`password`,`title`,`image`,`author`,`author_id`,`publisher`,`publisher_id`,`format`,`view_count`,`download_count`,`is_favorite`,`share_link`,`rate`,`rate_count`,`user_rate`,`sms_package_url`,`read_percent`,`cat_id`,`pages_count`,`reading_mode`,`download_name`,`download_id`,`downloadPerSize`,`download_status`,`url`,`bookTitle`,`progress`,`rootDir`,`fileName`,`downloadTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // This binding is an exact copy of the first adapter's `bind`. When either copy changes, the
      // other must change in the same way, or the two insert paths will store different data for
      // the same object.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        if (value.getProduct_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProduct_id());
        }
        if (value.getLocal_path() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocal_path());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile_path());
        }
        if (value.getImg_path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImg_path());
        }
        if (value.getRoot_dir() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoot_dir());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile_name());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthor());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorId());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublisher());
        }
        if (value.getPublisherId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPublisherId());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFormat());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getViewCount());
        }
        if (value.getDownloadCount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadCount());
        }
        if (value.getIsFavorite() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsFavorite());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getShareLink());
        }
        if (value.getRate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRate());
        }
        if (value.getRateCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateCount());
        }
        if (value.getUserRate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserRate());
        }
        if (value.getSmsPackageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmsPackageUrl());
        }
        // `read_percent` is again bound with no null branch, matching index 24 of the `OR ABORT`
        // adapter.
        stmt.bindLong(24, value.getRead_percent());
        if (value.getCat_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCat_id());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPagesCount());
        }
        stmt.bindLong(27, value.getReading_mode());
        if (value.getDownload_name() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDownload_name());
        }
        if (value.getDownload_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDownload_id());
        }
        if (value.getDownloadPerSize() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDownloadPerSize());
        }
        stmt.bindLong(31, value.getDownload_status());
        if (value.getUrl() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUrl());
        }
        if (value.getBookTitle() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBookTitle());
        }
        stmt.bindLong(34, value.getProgress());
        if (value.getRootDir() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRootDir());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFileName());
        }
        // Index 37 is the last placeholder. A 38th bind here would be out of range for this
        // statement.
        stmt.bindLong(37, value.getDownloadTimeStamp());
      }
    };
    // The deletion statement has exactly two parameters, so its `bind` supplies only the two
    // values used in the `WHERE` clause.
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // If `book_id` or `format` is NULL on the passed object, the bound NULL makes `= ?`
        // evaluate to NULL, not true. The statement then deletes nothing, and `delete` returns 0.
        return "DELETE FROM `book` WHERE `book_id` = ? AND `format` = ?";
      }

      // Parameter 1 is the `book_id` and parameter 2 is the `format`, in the same order as they
      // appear in the `WHERE` clause above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormat());
        }
      }
    };
    // The update adapter's statement has 39 parameters: 37 for the `SET` list, followed by 2 for
    // the `WHERE` clause.
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes an update that would break a constraint fail with an exception. The
        // surrounding transaction in `updateBooks` then rolls back every row of that call. A
        // `Book` that matches no row changes nothing and counts 0.
        return "UPDATE OR ABORT `book` SET `book_id` = ?,`product_id` = ?,`local_path` = ?,`file_path` = ?,`img_path` = ?,`root_dir` = ?,`file_name` = ?,`password` = ?,`title` = ?,`image` = ?,`author` = ?,`author_id` = ?,`publisher` = ?,`publisher_id` = ?,`format` = ?,`view_count` = ?,`download_count` = ?,`is_favorite` = ?,`share_link` = ?,`rate` = ?,`rate_count` = ?,`user_rate` = ?,`sms_package_url` = ?,`read_percent` = ?,`cat_id` = ?,`pages_count` = ?,`reading_mode` = ?,`download_name` = ?,`download_id` = ?,`downloadPerSize` = ?,`download_status` = ?,`url` = ?,`bookTitle` = ?,`progress` = ?,`rootDir` = ?,`fileName` = ?,`downloadTimeStamp` = ? WHERE `book_id` = ? AND `format` = ?";
      }

      // Parameters 1 to 37 follow the same column order as the insert statements. Parameters 38
      // and 39 then repeat the key for the `WHERE` clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getBookId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookId());
        }
        if (value.getProduct_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProduct_id());
        }
        if (value.getLocal_path() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocal_path());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFile_path());
        }
        if (value.getImg_path() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImg_path());
        }
        if (value.getRoot_dir() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoot_dir());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile_name());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthor());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorId());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPublisher());
        }
        if (value.getPublisherId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPublisherId());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFormat());
        }
        if (value.getViewCount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getViewCount());
        }
        if (value.getDownloadCount() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloadCount());
        }
        if (value.getIsFavorite() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsFavorite());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getShareLink());
        }
        if (value.getRate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRate());
        }
        if (value.getRateCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRateCount());
        }
        if (value.getUserRate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserRate());
        }
        if (value.getSmsPackageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSmsPackageUrl());
        }
        // The numeric fields in the `SET` list (indexes 24, 27, 31, 34 and 37) are bound without a
        // null branch, the same as in both insert adapters.
        stmt.bindLong(24, value.getRead_percent());
        if (value.getCat_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCat_id());
        }
        if (value.getPagesCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getPagesCount());
        }
        stmt.bindLong(27, value.getReading_mode());
        if (value.getDownload_name() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDownload_name());
        }
        if (value.getDownload_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDownload_id());
        }
        if (value.getDownloadPerSize() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDownloadPerSize());
        }
        stmt.bindLong(31, value.getDownload_status());
        if (value.getUrl() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUrl());
        }
        if (value.getBookTitle() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getBookTitle());
        }
        stmt.bindLong(34, value.getProgress());
        if (value.getRootDir() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRootDir());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFileName());
        }
        // `downloadTimeStamp`, at index 37, closes the `SET` list. The next two bindings belong to
        // the `WHERE` clause.
        stmt.bindLong(37, value.getDownloadTimeStamp());
        // The `WHERE` key is read from the same getters that filled `SET` parameters 1 and 15. The
        // row this updates therefore already has these `book_id` and `format` values, so this
        // statement cannot move a row to a new key. For example, an object with `book_id` "b7" and
        // `format` "pdf" updates only the row keyed "b7"/"pdf" and writes "b7" and "pdf" back into
        // it.
        if (value.getBookId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBookId());
        }
        // Parameter 39 is the second key column, bound last to match the order of the `WHERE`
        // clause.
        if (value.getFormat() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getFormat());
        }
      }
    };
  }

  /**
   * Inserts all given books in one transaction through the `OR ABORT` adapter. Either every row is
   * stored, or, when any insert throws, none of them is. An empty argument list runs and commits
   * an empty transaction.
   */
  @Override
  public void insertAll(Book... books) {
    // Throws if the caller is inside a suspending Room transaction, so this blocking call is not
    // mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert once for each book in array order. A constraint failure on,
      // say, the third book throws here, before the success flag is set.
      __insertionAdapterOfBook.insert(books);
      // The transaction commits only if this line runs. An exception thrown by the insert skips
      // it.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs. It commits when the success flag was set and rolls back otherwise, so a
      // failed batch leaves the table as it was before the call.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or overwrites a single book through the `OR REPLACE` adapter, inside its own
   * transaction, and returns the row ID that SQLite reports for the inserted row.
   */
  @Override
  public long insertSingle(Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row ID is taken while the transaction is still open. After a replacement it identifies
      // the newly inserted row, not the one that was removed.
      long _result = __insertionAdapterOfBook_1.insertAndReturnId(book);
      __db.setTransactionSuccessful();
      // Returning from inside the `try` still runs the `finally` block. The transaction is
      // therefore committed after the return value has been computed.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the book's `book_id` and `format`, and returns how many rows were
   * removed: 1 for a match, 0 when none matches.
   */
  @Override
  public int delete(Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The counter starts at 0 and receives the single result from `handle`.
      int _total = 0;
      // `handle` executes the delete once and returns the number of affected rows reported by
      // SQLite.
      _total += __deletionAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given book by its `book_id` and `format` in one transaction, and returns the
   * total number of rows changed. For example, three books of which two match existing rows return
   * 2. An empty argument list returns 0.
   */
  @Override
  public int updateBooks(Book... books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // `handleMultiple` runs the update once per book and adds up the affected-row counts. An
      // abort on any one of them throws, so nothing is committed.
      _total += __updateAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same update path as the varargs overload, but for a `List`. It commits in the same way and
   * discards the changed-row count, so callers cannot tell how many rows matched.
   */
  @Override
  public void updateBooks(List<Book> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count returned here is ignored. Each book is still updated in list order inside the
      // one transaction.
      __updateAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of `book` as a new list of `Book` objects. An empty table gives an empty
   * list, never null.
   */
  @Override
  public List<Book> getAll() {
    // This is the only query without `ORDER BY`, so the order of the list is whatever order SQLite
    // returns and should not be relied on. Every filtered query below sorts newest
    // `downloadTimeStamp` first.
    final String _sql = "SELECT * FROM book";
    // Takes a query object from Room's shared pool, sized for zero arguments. It must be handed
    // back with `release` once the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The `false` flag keeps the cursor as returned instead
    // of copying it, and the null argument means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the per-row copy uses plain
      // integer access. A column missing from the result set makes this throw before any row is
      // read.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      // The `_1` suffix separates the camel-case `rootDir` and `fileName` columns from the
      // snake-case `root_dir` and `file_name` columns looked up above. Each pair maps to a
      // different setter.
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The list is sized to the cursor's row count before the loop, so adding rows does not force
      // the list to grow.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      // The cursor starts before the first row. `moveToNext` both advances it and ends the loop
      // when no rows are left, so an empty result skips the body.
      while(_cursor.moveToNext()) {
        final Book _item;
        // A new `Book` is built for every row, so the returned objects share no state with each
        // other or with the cursor.
        _item = new Book();
        // `getString` returns null for a SQL NULL. A text column written as NULL by the insert
        // adapters therefore comes back as a Java null.
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        // Numeric columns are read with `getInt`. On Android a NULL value reads as 0, so a NULL
        // `read_percent`, `reading_mode`, `download_status` or `progress` becomes 0 on the `Book`.
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        // `downloadTimeStamp` is read as a `long`, matching the `bindLong` used when it is
        // written.
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in `finally` happens even when a column lookup
      // or setter throws. Releasing returns the query to the pool, and it must not be used after
      // that.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books whose `title` column matches the argument under SQL `LIKE`, across every
   * download status, newest `downloadTimeStamp` first.
   */
  @Override
  public List<Book> findByName(String title) {
    // The argument is bound exactly as given, with no wildcards added. "sea" matches only a title
    // equal to "sea" (or "SEA", since `LIKE` ignores ASCII case by default), while "%sea%" matches
    // any title containing it. The `bookTitle` column is never searched here.
    final String _sql = "SELECT * FROM book WHERE title LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title binds SQL NULL. `title LIKE NULL` is never true, so the method then returns an
    // empty list, not all books.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds at most the rows the `WHERE` clause allowed, already in descending
    // timestamp order. The loop below keeps that order in the list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The list is filled in cursor order. Index 0 is therefore the matching book with the
      // largest `downloadTimeStamp`, and books with equal timestamps come in no fixed order.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `book_id` matches the argument through `LIKE`, with no filter on
   * status or format. A key stored in several formats yields one `Book` per format.
   */
  @Override
  public List<Book> findById(String book_id) {
    // Because this is `LIKE` and not `=`, an underscore in the argument matches any single
    // character and `%` matches any run of characters. For example, "a_1" also returns rows with
    // `book_id` "ab1". Case is ignored for ASCII letters.
    final String _sql = "SELECT * FROM book WHERE book_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `book_id` makes the pattern NULL, so no rows match and the list is empty.
    if (book_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // One `Book` is added per matching row. With no match the list is empty, not null.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books whose `product_id` matches the argument through `LIKE`, whatever their status,
   * newest first.
   */
  @Override
  public List<Book> findBook(String product_id) {
    // `book.*` selects the same 37 columns as `SELECT *` in the other queries. That is why the
    // same name-based index lookups below find every column.
    final String _sql = "SELECT book.* FROM book WHERE book.product_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null `product_id` binds NULL, so the `LIKE` test never succeeds and the list comes back
    // empty.
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The list is built the same way as in `getAll`, but it follows the query's descending
      // timestamp order.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one book by exact `download_status`, a `format` pattern, an exact numeric `cat_id`
   * and a `book_id` pattern. It returns the newest match, or null when no row meets all four
   * conditions.
   */
  @Override
  public Book findBook(int download_status, String format, long cat_id, String book_id) {
    // The four placeholders are bound in the order they appear in the SQL: status, format, cat_id,
    // then book_id. Changing the clause order without changing the binding below would compare
    // each value against the wrong column.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.format LIKE ? AND book.cat_id = ? AND book.book_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The status is bound as a number for an exact `=` match. A row is returned only when its
    // stored `download_status` equals this value.
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // A null `format` binds NULL. `format LIKE NULL` is never true, so the whole lookup returns
    // null no matter what the other arguments are.
    if (format == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, format);
    }
    _argIndex = 3;
    // `cat_id` is bound as a `long` and compared with `=`, while `findBookByCatId` takes a string
    // and uses `LIKE` on the same column.
    _statement.bindLong(_argIndex, cat_id);
    _argIndex = 4;
    // A null `book_id` binds NULL, which also makes the lookup return null.
    if (book_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // Only one `Book` is built here, unlike the list methods.
      final Book _result;
      // `moveToFirst` selects the row with the largest `downloadTimeStamp`, and any further
      // matching rows are ignored. For example, matches stamped 300, 100 and 200 return the one
      // stamped 300.
      if (_cursor.moveToFirst()) {
        _result = new Book();
        _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _result.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _result.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _result.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _result.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _result.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _result.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _result.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _result.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _result.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setRate(_cursor.getString(_cursorIndexOfRate));
        _result.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _result.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _result.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _result.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _result.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _result.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _result.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _result.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _result.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _result.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _result.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _result.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
      } else {
        // With no matching row, the caller gets null, not an empty `Book`, so callers have to
        // check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on both the found and the not-found path, and the pooled query is
      // released right after.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every book whose `download_status` equals the argument, newest `downloadTimeStamp`
   * first, with no other filter.
   */
  @Override
  public List<Book> findBook(int download_status) {
    // Because this one query has a single `=` condition on an integer, no null handling is needed.
    // Every int value is a valid argument, and an unused status simply returns an empty list.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The `int` is widened to `long` for `bindLong`. A negative status is bound as it is.
    _statement.bindLong(_argIndex, download_status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The list holds the matching rows in descending timestamp order. With no matches it is
      // empty.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest book that has the given `download_status` and whose `book_id` matches the
   * pattern, or null if none does. `format` is not part of the filter, so when a key exists in
   * several formats, only the most recently stamped one is returned.
   */
  @Override
  public Book findBookByBookId(int download_status, String book_id) {
    // Only two parameters: an exact status and a `book_id` `LIKE` pattern, so wildcards in the id
    // widen the search as in `findById`.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.book_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // A null id binds NULL, and the method then returns null.
    if (book_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      final Book _result;
      // Only the first row in timestamp order is copied. Other formats or matches of the same id
      // remain in the table but are not returned.
      if (_cursor.moveToFirst()) {
        _result = new Book();
        _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _result.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _result.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _result.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _result.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _result.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _result.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _result.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _result.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _result.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setRate(_cursor.getString(_cursorIndexOfRate));
        _result.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _result.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _result.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _result.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _result.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _result.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _result.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _result.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _result.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _result.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _result.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _result.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
      } else {
        // No match gives null, the same contract as the four-argument `findBook`.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest book that has the given status and whose `product_id` matches the pattern,
   * or null. The parameter is spelled `pruduct_id` and is bound into the `product_id` condition.
   */
  @Override
  public Book findBookByPrudoctId(int download_status, String pruduct_id) {
    // Same shape as `findBookByBookId`, with the `LIKE` applied to `product_id` instead of
    // `book_id`.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.product_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // A null argument binds NULL, so no row matches and the result is null.
    if (pruduct_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pruduct_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      final Book _result;
      // The first cursor row is the one with the largest `downloadTimeStamp` among the matches.
      // For example, with two rows for the same product stamped 50 and 80 at this status, the row
      // stamped 80 is returned.
      if (_cursor.moveToFirst()) {
        _result = new Book();
        _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _result.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _result.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _result.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _result.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _result.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _result.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _result.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _result.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _result.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _result.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setRate(_cursor.getString(_cursorIndexOfRate));
        _result.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _result.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _result.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _result.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _result.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _result.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _result.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _result.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _result.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _result.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _result.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _result.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
      } else {
        // Callers receive null when no row has both the status and a matching `product_id`.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books with the given status whose `cat_id` matches a string pattern, newest first.
   * Unlike `findBook(int, long)`, the category here is text compared through `LIKE`.
   */
  @Override
  public List<Book> findBookByCatId(int download_status, String cat_id) {
    // Because of `LIKE`, a `cat_id` argument of "1%" returns categories "1", "12" and "15", while
    // "12" returns only "12". Without wildcards the match is an exact, ASCII-case-insensitive one.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.cat_id LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // A null `cat_id` binds NULL, and the list is empty.
    if (cat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cat_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // One `Book` per matching row, in descending timestamp order.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books with the given status whose `title` column matches the pattern. The `bookTitle`
   * column is not searched, so a book whose title appears only in `bookTitle` is not found here.
   */
  @Override
  public List<Book> findBookByTitle(int download_status, String book_title) {
    // Compared with `findByName`, this adds an exact `download_status` filter. The `title LIKE ?`
    // rule and the newest-first order are the same.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.title LIKE ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // A null `book_title` binds NULL, which matches nothing, so the list is empty.
    if (book_title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // Matching rows become a list in the query's order. When nothing matches, the list is empty.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books that have the given status and whose `cat_id` equals the given number, newest
   * first.
   */
  @Override
  public List<Book> findBook(int download_status, long cat_id) {
    // Both conditions use `=`, with both arguments bound through `bindLong`. Neither can be null,
    // so neither has a null branch.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.cat_id = ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // Parameter 2 is the category, bound after the status to match its position in the SQL.
    _statement.bindLong(_argIndex, cat_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The result is empty when no row has both the status and the category.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns books that have the given status and whose `cat_id` is anything other than the given
   * number, newest first.
   */
  @Override
  public List<Book> findBookNotInCat(int download_status, long cat_id) {
    // `!=` against a NULL `cat_id` evaluates to NULL, not true, so rows whose category is NULL are
    // left out. For example, with `cat_id` 3, rows in categories "7" and "9" are returned, while
    // rows with no category are not.
    final String _sql = "SELECT book.* FROM book WHERE book.download_status = ? AND book.cat_id != ? ORDER BY book.downloadTimeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, download_status);
    _argIndex = 2;
    // The excluded category is bound as a `long`, the same as in `findBook(int, long)`. The same
    // value passed to both methods gives results with no row in common.
    _statement.bindLong(_argIndex, cat_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
      final int _cursorIndexOfRootDir = CursorUtil.getColumnIndexOrThrow(_cursor, "root_dir");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherId = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher_id");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "share_link");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_count");
      final int _cursorIndexOfUserRate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rate");
      final int _cursorIndexOfSmsPackageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sms_package_url");
      final int _cursorIndexOfReadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "read_percent");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_count");
      final int _cursorIndexOfReadingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_mode");
      final int _cursorIndexOfDownloadName = CursorUtil.getColumnIndexOrThrow(_cursor, "download_name");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_id");
      final int _cursorIndexOfDownloadPerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPerSize");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfRootDir_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "rootDir");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTimeStamp");
      // The list covers every matching status row outside the given category, in descending
      // timestamp order.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
        _item.setProduct_id(_cursor.getString(_cursorIndexOfProductId));
        _item.setLocal_path(_cursor.getString(_cursorIndexOfLocalPath));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setImg_path(_cursor.getString(_cursorIndexOfImgPath));
        _item.setRoot_dir(_cursor.getString(_cursorIndexOfRootDir));
        _item.setFile_name(_cursor.getString(_cursorIndexOfFileName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setAuthorId(_cursor.getString(_cursorIndexOfAuthorId));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setPublisherId(_cursor.getString(_cursorIndexOfPublisherId));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        _item.setViewCount(_cursor.getString(_cursorIndexOfViewCount));
        _item.setDownloadCount(_cursor.getString(_cursorIndexOfDownloadCount));
        _item.setIsFavorite(_cursor.getString(_cursorIndexOfIsFavorite));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setRate(_cursor.getString(_cursorIndexOfRate));
        _item.setRateCount(_cursor.getString(_cursorIndexOfRateCount));
        _item.setUserRate(_cursor.getString(_cursorIndexOfUserRate));
        _item.setSmsPackageUrl(_cursor.getString(_cursorIndexOfSmsPackageUrl));
        _item.setRead_percent(_cursor.getInt(_cursorIndexOfReadPercent));
        _item.setCat_id(_cursor.getString(_cursorIndexOfCatId));
        _item.setPagesCount(_cursor.getString(_cursorIndexOfPagesCount));
        _item.setReading_mode(_cursor.getInt(_cursorIndexOfReadingMode));
        _item.setDownload_name(_cursor.getString(_cursorIndexOfDownloadName));
        _item.setDownload_id(_cursor.getString(_cursorIndexOfDownloadId));
        _item.setDownloadPerSize(_cursor.getString(_cursorIndexOfDownloadPerSize));
        _item.setDownload_status(_cursor.getInt(_cursorIndexOfDownloadStatus));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
        _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _item.setRootDir(_cursor.getString(_cursorIndexOfRootDir_1));
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName_1));
        _item.setDownloadTimeStamp(_cursor.getLong(_cursorIndexOfDownloadTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in every read method, the cursor is closed before the pooled query is released, and
      // both happen even when the loop throws.
      _cursor.close();
      _statement.release();
    }
  }
}
