package ir.jalletec.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import ir.jalletec.db.tables.Book;

import java.util.List;

/**
 * Room DAO over the book table. List queries return an empty list when nothing matches, and
 * single-row queries return null.
 */
@Dao
public interface BookDao {
    @Query("select * from book where productId = :productId")
    List<Book> findById(String productId);

    @Query("select * from book where category = :catId")
    List<Book> findBook(int catId);

    @Query("SELECT * FROM book where bookId = :bookId and productId = :productId LIMIT 1")
    Book findBookByBookId(int bookId, String productId);

    /**
     * The title pattern is passed to LIKE unchanged, so callers add their own % wildcards. The
     * same pattern is also matched against productId.
     */
    @Query("SELECT * FROM book WHERE title like :title OR productId like :title")
    List<Book> findByName(String title);

    @Query("SELECT * FROM book WHERE title like :title OR productId like :title AND category = :catId")
    List<Book> findBookByCatId(int catId, String title);

    @Query("SELECT * FROM book WHERE bookId != :bookId AND category != :catId")
    List<Book> findBookNotInCat(int bookId, long catId);

    @Query("Select * from book where catId = :catId AND bookId = :bookId and title = :name and productId = :productId LIMIT 1")
    Book findBook(int bookId, String productId, long catId, String name);

    @Query("Select * from book where bookid = :bookId and catId = :catId")
    List<Book> findBook(int catId, long bookId);

    @Query("Select * from book WHERE title like :title")
    List<Book> findBook(String title);

    @Query("Select * from book where bookid = :bookId and productId = :productId LIMIT 1")
    Book findBookByPrudoctId(int bookId, String productId);

    @Query("Select * from book where bookId = :bookId and title like :title")
    List<Book> findBookByTitle(int bookId, String title);

    /**
     * Rows are matched by primary key. The result is the number of rows changed, and 0 means no
     * row matched.
     */
    @Update
    int updateBooks(Book... books);

    @Update
    void updateBooks(List<Book> books);

    /**
     * With ABORT, a primary-key clash throws and the insert is rolled back instead of replacing
     * the row. On success it returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertSingle(Book book);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(Book... book);

    @Query("SELECT * FROM book")
    List<Book> getAll();

    @Delete
    int delete(Book book);
}
