/*
 * Each test gets a new in-memory BookDB that is closed afterwards, so no test sees another's rows.
 * book() builds a Book whose product id is "p", the book id and the format, so findBook("p12pdf")
 * finds book 12 in pdf. Category ids are kept as a comma-enclosed list such as ",-1,-2,5,", and
 * the category-id search matches one id with a LIKE pattern.
 */
package ir.jalletec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.google.gson.Gson;

import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writes books and categories through BookDB's DAOs and reads them back, one test per rule that
 * the library screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDBTest {
    /**
     * A new database for each test, built in open().
     */
    private BookDB db;

    @Before
    public void open() {
        // Room refuses queries on the main thread unless this is allowed, and the DAO calls in
        // these tests run on the test's own thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BookDB.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        db.close();
    }

    private static Book book(String bookId, String format, int status, String catId) {
        Book book = new Book();
        book.setBookId(bookId);
        book.setFormat(format);
        // Example: book("12", "pdf", …) gets the product id "p12pdf".
        book.setProduct_id("p" + bookId + format);
        book.setTitle("title " + bookId);
        book.setDownload_status(status);
        book.setCat_id(catId);
        return book;
    }

    @Test
    public void storedBookIsReadBackByProductId() {
        db.bookDAO().insertSingle(book("12", "pdf", 7, ",-1,-2,"));

        List<Book> found = db.bookDAO().findBook("p12pdf");
        assertEquals(1, found.size());
        assertEquals("title 12", found.get(0).getTitle());
        assertEquals(",-1,-2,", found.get(0).getCat_id());
        // The page count was never set, yet it must read back as "0".
        assertEquals("0", found.get(0).getPagesCount());
    }

    @Test
    public void findBookByStatusReturnsOnlyInstalledBooks() {
        db.bookDAO().insertSingle(book("1", "pdf", 7, ",-1,-2,"));
        db.bookDAO().insertSingle(book("2", "pdf", 3, ",-1,-2,"));

        // Only the book with status 7 matches; the one with status 3 is left out.
        List<Book> installed = db.bookDAO().findBook(7);
        assertEquals(1, installed.size());
        assertEquals("1", installed.get(0).getBookId());
    }

    @Test
    public void findBookByCatIdMatchesWholeCommaEnclosedIds() {
        db.bookDAO().insertSingle(book("1", "pdf", 7, ",-1,-2,5,"));
        db.bookDAO().insertSingle(book("2", "pdf", 7, ",-1,-2,15,"));

        // "%,5,%" matches ",-1,-2,5," but not ",-1,-2,15,", because in the second the 5 comes
        // after a 1 and not after a comma.
        List<Book> inFive = db.bookDAO().findBookByCatId(7, "%,5,%");
        assertEquals(1, inFive.size());
        assertEquals("1", inFive.get(0).getBookId());
    }

    @Test
    public void insertSingleReplacesTheSameBookAndFormat() {
        db.bookDAO().insertSingle(book("1", "pdf", 3, ",-1,-2,"));
        Book again = book("1", "pdf", 7, ",-1,-2,");
        again.setTitle("new title");
        db.bookDAO().insertSingle(again);
        db.bookDAO().insertSingle(book("1", "epub", 7, ",-1,-3,"));

        List<Book> all = db.bookDAO().getAll();
        // The second pdf insert replaces the first, while the epub copy of the same book is its
        // own row, so two rows are left.
        assertEquals(2, all.size());
        Book pdf = db.bookDAO().findBook("p1pdf").get(0);
        assertEquals("new title", pdf.getTitle());
        assertEquals(7, pdf.getDownload_status());
    }

    @Test
    public void userCategoriesGetIdsAboveTheFixedNegativeOnes() {
        for (long id : new long[]{-2, -3, -4}) {
            // The negative ids are given explicitly, as fixed categories.
            db.catDao().insertSingle(new Category(id, "format " + id, null));
        }
        Category mine = new Category();
        mine.setCat_name("mine");
        long id = db.catDao().insertSingle(mine);

        // A category saved without an id gets one from the database, and it must be above zero.
        assertTrue(id > 0);
        assertEquals("mine", db.catDao().getCatById(id).getCat_name());
        assertNotNull(db.catDao().getCatById(-2));
        assertEquals(4, db.catDao().getAll().size());
    }

    @Test
    public void bookCopiedThroughJsonRemovesTheStoredOne() {
        db.bookDAO().insertSingle(book("1", "pdf", 7, ",-1,-2,"));
        Book stored = db.bookDAO().findBook(7).get(0);
        ArrayList<Book> lastRead = new ArrayList<>();
        lastRead.add(new Gson().fromJson(new Gson().toJson(stored), Book.class));

        // ArrayList.remove(Object) uses equals, so the list ends empty only if the copy read back
        // from JSON equals the stored book.
        lastRead.remove(stored);
        assertTrue(lastRead.isEmpty());
    }
}
