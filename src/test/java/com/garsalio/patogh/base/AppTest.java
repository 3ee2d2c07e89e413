/*
 * Checks the move from the old OrmLite SQLite store into BookDB. A custom App subclass seeds the
 * old store with three books and one category before App.onCreate runs. The test then waits for
 * the copy and checks the rows and their category ids. Finally it opens the library and expects
 * the old category as a tab that lists its book. It reuses the openLibrary, query and page helpers
 * from LibraryFragTest, and Screens.end clears BookDB afterwards.
 */
package com.garsalio.patogh.base;

import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.openLibrary;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.query;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.view.library.fragment.LibraryFrag;
import com.google.android.material.tabs.TabLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.orhanobut.hawk.Hawk;

import ir.jalletec.db.oldDb.SQLDBHelper;
import ir.jalletec.db.oldDb.objs.Book;
import ir.jalletec.db.oldDb.objs.BookFormat;
import ir.jalletec.db.oldDb.objs.DownLoadStatus;
import ir.jalletec.db.oldDb.objs.UserCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** App's first start: the old SQLite store's books and categories move into BookDB. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", application = AppTest.UpgradedApp.class)
public class AppTest {

    @After
    public void end() throws Exception {
        Screens.end();
    }

    /** The program on a phone that the old version left its store on. */
    public static class UpgradedApp extends App {
        /**
         * The old rows must exist before super.onCreate, since the move runs from App's start; the
         * helper is released first so the old store is not held open by this code.
         */
        @Override
        public void onCreate() {
            try {
                SQLDBHelper old = OpenHelperManager.getHelper(this, SQLDBHelper.class);
                // Two books keep their files and one does not; the test expects only two rows in
                // BookDB afterwards, so the book whose file is gone is not moved.
                old.getBookDao().create(oldBook("201", "2011", BookFormat.Pdf, true));
                old.getBookDao().create(oldBook("202", "2021", BookFormat.Epub, true));
                old.getBookDao().create(oldBook("203", "2031", BookFormat.Pdf, false));
                // The category lists product id 2011, which ties it to book 201 only.
                old.getCategoryDao().create(new UserCategory(0, "شعرها", new ArrayList<>(List.of("2011"))));
                OpenHelperManager.releaseHelper();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }

        private Book oldBook(String bookId, String productId, BookFormat format, boolean fileKept) throws Exception {
            // Files are named after the product id and the lowercased format, for example
            // old/2011.pdf under the files directory.
            File file = new File(getFilesDir(), "old/" + productId + "." + format.name().toLowerCase());
            file.getParentFile().mkdirs();
            if (fileKept)
                file.createNewFile();
            Book b = new Book();
            b.setBookId(bookId);
            b.setProductId(productId);
            b.setName("old " + bookId);
            b.setAurhorName("author " + bookId);
            b.setBookPath(file.getPath());
            b.setBookFormat(format);
            b.setTotalPage(10);
            // Four pages read of ten; after the move the test expects read_percent 4 and
            // pagesCount as the string 10.
            b.setLastPageReaded(4);
            b.setDownLoadStatus(DownLoadStatus.Complete);
            return b;
        }
    }

    @Test
    public void theOldStoreMovesIntoTheLibraryAtFirstStart() {
        StandInServer.start();
        // The move runs off the main thread, so this polls until the KEY_OLD_DB_COPIED flag is set
        // and findBook with 7 returns both kept books.
        Screens.waitUntil(() -> Hawk.get("KEY_OLD_DB_COPIED", false) && query(db -> db.bookDAO().findBook(7)).size() == 2);
        ir.jalletec.db.tables.Book pdf = query(db -> db.bookDAO().findBookByPrudoctId(7, "2011"));
        assertEquals("pdf", pdf.getFormat());
        assertEquals(4, pdf.getRead_percent());
        assertEquals("10", pdf.getPagesCount());
        // The pdf's cat_id is a comma-wrapped list of -1, -2 and one generated id for the moved
        // category; the epub, which is in no category, gets only -1 and -3.
        assertTrue(pdf.getCat_id(), pdf.getCat_id().matches(",-1,-2,[0-9]+,"));
        assertEquals(",-1,-3,", query(db -> db.bookDAO().findBookByPrudoctId(7, "2021")).getCat_id());

        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        TabLayout tabs = library.getView().findViewById(R.id.tabLayout);
        // The moved category is expected as the last tab, after the library's other tabs.
        int mine = tabs.getTabCount() - 1;
        assertEquals("شعرها", tabs.getTabAt(mine).getText().toString());
        ((ViewPager) library.getView().findViewById(R.id.viewpager)).setCurrentItem(mine);
        RecyclerView list = page(library, mine, 1);
        // The first row of that tab must be book 201, the only book the category names.
        assertEquals("old 201", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_bookname)).getText().toString());
    }
}
