/*
 * Room DAO interface for the book table. Room generates the SQL and cursor-to-Book mapping for
 * these methods. Most lookups filter on download_status and sort by downloadTimeStamp DESC, so the
 * most recently downloaded rows come first. Text columns are compared with LIKE, while cat_id is
 * compared with = or !=. Inserts, updates and deletes match rows by the entity's primary key.
 */
package ir.jalletec.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.jalletec.db.tables.Book;

import java.util.List;

@Dao
public interface BookDao {
    /**
     * The argument goes to LIKE as given, so without wildcards it acts as an equality test. SQLite
     * LIKE still ignores ASCII case and treats % or _ inside the id as wildcards.
     */
    @Query("SELECT * FROM book WHERE book_id LIKE :book_id ORDER BY book.downloadTimeStamp DESC")
    List<Book> findById(String book_id);

    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBook(int download_status);

    /**
     * A single-Book return takes only the first row of the ordered result, which is the newest
     * download. It is null when no row matches.
     */
    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.book_id LIKE :book_id ORDER BY book.downloadTimeStamp DESC")
    Book findBookByBookId(int download_status, String book_id);

    /**
     * The title pattern is passed to LIKE unchanged, so callers add their own % wildcards.
     */
    @Query("SELECT * FROM book WHERE title LIKE :title ORDER BY book.downloadTimeStamp DESC")
    List<Book> findByName(String title);

    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.cat_id LIKE :cat_id ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBookByCatId(int download_status, String cat_id);

    /**
     * A row whose cat_id is NULL never satisfies !=, so such rows are left out as well.
     */
    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.cat_id != :cat_id ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBookNotInCat(int download_status, long cat_id);

    /**
     * Mixes LIKE for format and book_id with an exact = on cat_id, and returns only the first,
     * newest match.
     */
    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.format LIKE :format AND book.cat_id = :cat_id AND book.book_id LIKE :book_id ORDER BY book.downloadTimeStamp DESC")
    Book findBook(int download_status, String format, long cat_id, String book_id);

    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.cat_id = :cat_id ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBook(int download_status, long cat_id);

    @Query("SELECT book.* FROM book WHERE book.product_id LIKE :product_id ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBook(String product_id);

    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.product_id LIKE :pruduct_id ORDER BY book.downloadTimeStamp DESC")
    Book findBookByPrudoctId(int download_status, String pruduct_id);

    @Query("SELECT book.* FROM book WHERE book.download_status = :download_status AND book.title LIKE :book_title ORDER BY book.downloadTimeStamp DESC")
    List<Book> findBookByTitle(int download_status, String book_title);

    /**
     * Rows are matched by primary key, and the return value counts the rows actually changed. A
     * Book with no stored row adds 0.
     */
    @Update
    int updateBooks(Book... books);

    @Update
    void updateBooks(List<Book> books);

    /**
     * With REPLACE, a row with the same book_id and format is replaced, so a book downloaded again
     * overwrites its row. It returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSingle(Book book);

    /**
     * With ABORT, any constraint conflict throws, and the whole batch, run in one transaction, is
     * rolled back.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(Book... book);

    /**
     * Unlike the finders, this applies no filter and no ORDER BY, so row order is whatever SQLite
     * yields.
     */
    @Query("SELECT * FROM book")
    List<Book> getAll();

    /**
     * Deletes by primary key and returns 0 if the row is already gone.
     */
    @Delete
    int delete(Book book);
}
