/*
 * Tests the library tab using books that download writes straight into the device's storage: it
 * fetches a free product from StandInServer, unpacks it, stores its password in the key store and
 * inserts a row with status 7. Database reads and writes go through query, which runs Room calls
 * on an io thread and blocks for the result. openLibrary selects the tab once App's default
 * categories exist, and page waits for a pager page to show a given number of books. Category
 * changes go through AddCategoryActivity. started builds it from the intent that the main screen
 * started for result, and returnResult hands its result back through the request field, so started
 * must run before returnResult.
 */
package com.garsalio.patogh.view.library.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.util.FileProvider;
import com.garsalio.patogh.util.GarsalioIOUtils;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.garsalio.patogh.view.library.AddCategoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.tables.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The library tab: its pages, the user's categories, deleting books and the silent login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LibraryFragTest {

    /**
     * Holds the intent of the last AddCategoryActivity the main screen started; started sets it
     * and returnResult reuses it, so the two must run in that order.
     */
    private Intent request;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void setUp() {
        // Every test begins with the server running, which download and the silent login need.
        StandInServer.start();
    }

    @Test
    public void pagesListDownloadedBooksAsListOrGridAndKeepTheToggle() throws Exception {
        // The PDF is stored first, so the EPUB carries the newer timestamp and comes first in the
        // newest-first lists.
        download("102", "1021", "pdf");
        download("101", "1011", "epub");
        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        TabLayout tabs = library.getView().findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            names.add(tabs.getTabAt(i).getText().toString());
        // The four fixed pages come from the default categories, in this order.
        assertEquals(List.of(main.getString(R.string.all), main.getString(R.string.demo), main.getString(R.string.epub),
                main.getString(R.string.pdf_format)), names);

        // page waits until the first page shows both stored books.
        RecyclerView all = page(library, 0, 2);
        View epubRow = all.getLayoutManager().findViewByPosition(0);
        // Position 0 holds the EPUB because it was stored last.
        assertEquals("دیوان حافظ", text(epubRow, R.id.txt_bookname));
        assertEquals("Epub", text(epubRow, R.id.txt_type));
        assertFalse(text(epubRow, R.id.txt_writer).isEmpty());
        assertEquals("PDF", text(all.getLayoutManager().findViewByPosition(1), R.id.txt_type));

        library.getView().findViewById(R.id.img_type_list).performClick();
        // The switch to a grid happens after the click, so the test waits for the
        // GridLayoutManager.
        Screens.waitUntil(() -> all.getLayoutManager() instanceof GridLayoutManager);

        // Started again, the library shows the grid and, on the toggle, the list icon.
        LibraryFrag again = openLibrary(Screens.startMain());
        RecyclerView grid = page(again, 0, 2);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        ImageView toggle = again.getView().findViewById(R.id.img_type_list);
        // In grid mode the toggle shows the list icon, which switches back.
        assertEquals(R.drawable.ic_menu_gray, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // The demo page is empty.
        ((ViewPager) again.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView demo = page(again, 1, 0);
        // Neither book is a demo, so the demo page shows its empty_cat view.
        assertEquals(View.VISIBLE, ((View) demo.getParent()).findViewById(R.id.empty_cat).getVisibility());
    }

    @Test
    public void aPageMadeForOneCategoryListsOnlyItsBooks() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        download("101", "1011", "epub");
        MainActivity main = Screens.startMain();
        // "-2" is the tag that download gives PDFs in cat_id, so the pushed page holds only the
        // PDF.
        main.pushFragment(CategoryBookListFrag.newInstance("-2", main.getString(R.string.pdf_format), true));
        Screens.idle();
        RecyclerView list = Screens.current(main).getView().findViewById(R.id.recycler);
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // An explicit layout binds the row before findViewByPosition reads it.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(pdf.getTitle(), text(list.getLayoutManager().findViewByPosition(0), R.id.txt_bookname));
    }

    @Test
    public void aCategoryIsAddedEditedAndDeleted() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        Book epub = download("101", "1011", "epub");
        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        TabLayout tabs = library.getView().findViewById(R.id.tabLayout);
        ViewPager pager = library.getView().findViewById(R.id.viewpager);
        // The number of tabs before any change; a new category's tab appears at this index.
        int mine = tabs.getTabCount();

        // An empty name adds nothing.
        AddCategoryActivity empty = addCategory(main, library, "");
        // With an empty name the screen finishes at once, and returning its result adds no tab.
        assertTrue(empty.isFinishing());
        returnResult(main, empty);
        assertEquals(mine, tabs.getTabCount());

        // A named category with the PDF ticked becomes a tab holding it.
        AddCategoryActivity add = addCategory(main, library, "خوانده‌ها");
        tick(add, pdf);
        submit(main, add, R.id.txt_submit);
        Screens.waitUntil(() -> tabs.getTabCount() == mine + 1);
        assertEquals("خوانده‌ها", tabs.getTabAt(mine).getText().toString());
        pager.setCurrentItem(mine);
        page(library, mine, 1);
        // cat_id stores ids wrapped in commas, so searching for ",id," matches whole ids only:
        // with id 5, ",-1,-2,5," matches while ",15," does not.
        String tag = "," + query(db -> db.catDao().getAll()).stream()
                .filter(c -> c.getCat_name().equals("خوانده‌ها")).findFirst().get().getId() + ",";
        assertTrue(rowOf(pdf).getCat_id().contains(tag));

        // Edit, shown on a user category, swaps the PDF for the EPUB.
        View edit = library.getView().findViewById(R.id.img_edit);
        // The edit button shows on a user category page, which is the current page here.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        AddCategoryActivity editing = started(main);
        // Ticking toggles: the PDF that was ticked is unticked and the EPUB is ticked.
        tick(editing, pdf);
        tick(editing, epub);
        // A saved edit gives the pager a new adapter, so the old one is kept to detect that.
        PagerAdapter pages = pager.getAdapter();
        submit(main, editing, R.id.txt_submit);
        Screens.waitUntil(() -> pager.getAdapter() != pages);
        assertFalse(rowOf(pdf).getCat_id().contains(tag));
        assertTrue(rowOf(epub).getCat_id().contains(tag));

        // Delete, once confirmed, removes the category and strips it from the EPUB.
        pager.setCurrentItem(mine);
        edit.performClick();
        AddCategoryActivity deleting = started(main);
        // With no book given, tick only waits for the grid to load before the delete.
        tick(deleting, null);
        deleting.findViewById(R.id.txt_delete).performClick();
        confirm();
        // Button 0 clicks nothing more, because the confirmed delete already finishes the screen.
        submit(main, deleting, 0);
        Screens.waitUntil(() -> tabs.getTabCount() == mine);
        assertFalse(rowOf(epub).getCat_id().contains(tag));
        // Only the default categories, all with negative ids, are left.
        assertTrue(query(db -> db.catDao().getAll()).stream().allMatch(c -> c.getId() < 0));
    }

    @Test
    public void deletingABookRemovesItsFilesRowAndRecentEntryButNeverTheHelpBook() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        Book help = download("103", "1031", "pdf");
        // A product id of "0" marks the book this test expects never to be deleted.
        help.setProduct_id("0");
        query(db -> db.bookDAO().updateBooks(help));
        // The recent-reads list in Hawk starts with both books.
        Hawk.put("KEY_LAST_READ_BOOKS", new ArrayList<>(List.of(pdf, help)));
        LibraryFrag library = openLibrary(Screens.startMain());
        RecyclerView all = page(library, 0, 2);

        // indexOf finds the PDF's row in the same newest-first order that the list uses.
        all.getLayoutManager().findViewByPosition(indexOf(pdf)).findViewById(R.id.delete).performClick();
        confirm();
        Screens.waitUntil(() -> all.getAdapter().getItemCount() == 1);
        assertFalse(new File(pdf.getLocal_path()).exists());
        assertNull(rowOf(pdf));
        // The deleted book leaves the recent list, and the recent covers show the remaining book
        // in the first slot only.
        assertEquals(List.of(help), Hawk.get("KEY_LAST_READ_BOOKS"));
        assertEquals(help, library.getView().findViewById(R.id.img_1).getTag());
        assertNull(library.getView().findViewById(R.id.img_2).getTag());

        all.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete).performClick();
        confirm();
        // Deleting the marked book leaves both its row and its file.
        assertNotNull(rowOf(help));
        assertTrue(new File(help.getFile_path()).exists());
    }

    @Test
    public void withoutAStoredUserTheTabLogsTheDeviceInSilently() {
        // The login runs before the main screen starts, as in the bookmark test.
        new CallWeb(RuntimeEnvironment.getApplication()).login("09120000000", "1234").toBlocking().first();
        MainActivity main = Screens.startMain();
        // The home tab logs the device in too: forget that, then open the library.
        Screens.waitUntil(() -> Hawk.contains("KEY_USERID"));
        // Removing both keys makes the library tab find no stored user and log in on its own.
        Hawk.delete("KEY_USERID");
        Hawk.delete("KEY_ANDROID_GOING_TO");
        openLibrary(main);
        Screens.waitUntil(() -> Hawk.contains("KEY_USERID"));
        // The id stored is the same one download passes to its calls.
        assertEquals("1000", Hawk.get("KEY_USERID"));
        assertTrue(Hawk.contains("KEY_ANDROID_GOING_TO"));
    }

    // ---- helpers, also used by the reading and App tests

    /**
     * Downloads a free product from the server stand-in and stores it as BookDetailFrag and
     * DownloadReceiverPr do: the zip unpacked in the app's root folder, the password in the key
     * store, the row with status 7. Returns the row.
     */
    public static Book download(String bookId, String productId, String format) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CallWeb web = new CallWeb(app);
        web.login("09120000000", "1234").toBlocking().first();
        // The download reply gives the file URL and the password for this product.
        DownloadResponse.Response d = web.requestDownload("1000", "fa", productId).toBlocking().first().body().getResponse();
        com.jalletec.webservice.model.Response detail = web.getBookDetail("1000", "fa", bookId).toBlocking().first().getResponse();
        // The file name is the text after the first '=' in the URL, so a URL ending
        // "?filename=abc" gives "abc".
        String name = d.getUrl().substring(d.getUrl().indexOf('=') + 1);
        String root = FileProvider.getPatoghRootDirAsString(app), dir = root + "/" + name;
        // The download URL is turned into a direct path to the zip: "/download.php?filename=abc"
        // becomes "/abc.zip".
        Request zip = new Request.Builder().url(d.getUrl().replace("/download.php?filename=", "/") + ".zip").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(zip).execute()) {
            GarsalioIOUtils.copy(r.body().byteStream(), root, name + ".zip");
        }
        // The zip is unpacked into a folder named after the file, inside the app's root folder.
        GarsalioIOUtils.unzip(dir + ".zip", dir);
        // The product's password goes into the key store file under the product id.
        KeyStoreSystem.storeKey(app.getDir("data", 0) + "/gollaby.keystore",
                new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER"), productId, d.getPassword());
        Book b = new Book();
        b.setBookId(bookId);
        b.setProduct_id(productId);
        b.setFormat(format);
        b.setTitle(detail.getTitle());
        b.setAuthor(detail.getAuthor());
        b.setPublisher(detail.getPublisher());
        // Every book carries the -1 tag plus one tag for its format: -2 for PDF, -3 for EPUB and
        // -4 for anything else.
        b.setCat_id(format.equals("pdf") ? ",-1,-2," : format.equals("epub") ? ",-1,-3," : ",-1,-4,");
        b.setLocal_path(dir);
        b.setFile_name(name);
        // Formats other than EPUB get a .pdf file path.
        b.setFile_path(dir + "/" + name + (format.equals("epub") ? ".epub" : ".pdf"));
        b.setImg_path(dir + "/" + name + ".jpg");
        // Status 7 is the status that rowOf and indexOf ask for, so only rows stored this way are
        // found.
        b.setDownload_status(7);
        // The timestamp sets the newest-first order that the lists and indexOf share.
        b.setDownloadTimeStamp(System.currentTimeMillis());
        query(db -> db.bookDAO().insertSingle(b));
        return b;
    }

    /** Runs a database call off the main thread, as Room asks. */
    public static <T> T query(Function<BookDB, T> call) {
        return query(RuntimeEnvironment.getApplication(), call);
    }

    private static <T> T query(Context app, Function<BookDB, T> call) {
        // A Single cannot emit null, so the result is wrapped in an Optional and a null from a
        // DAO, such as a row that is gone, comes back as null.
        return Single.fromCallable(() -> Optional.ofNullable(call.apply(BookDB.getDatabase(app))))
                .subscribeOn(Schedulers.io()).blockingGet().orElse(null);
    }

    public static Book rowOf(Book b) {
        // Looks up the row with status 7 for the book's product id; it is null once the book is
        // deleted.
        return query(db -> db.bookDAO().findBookByPrudoctId(7, b.getProduct_id()));
    }

    /** Selects the library tab once App's default categories exist. */
    public static LibraryFrag openLibrary(MainActivity main) {
        // The library's fixed pages need the default categories -2, -3 and -4, which are created
        // asynchronously, so the test waits for all three rows.
        Screens.waitUntil(() -> query(db -> List.of(-2L, -3L, -4L).stream().allMatch(id -> db.catDao().getCatById(id) != null)));
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_friends);
        Screens.idle();
        LibraryFrag library = (LibraryFrag) Screens.current(main);
        // The tab is ready once its four fixed pages exist.
        Screens.waitUntil(() -> ((TabLayout) library.getView().findViewById(R.id.tabLayout)).getTabCount() >= 4);
        return library;
    }

    /** The list on the library's page at position, once it shows that many books. */
    public static RecyclerView page(LibraryFrag library, int position, int books) {
        ViewPager pager = library.getView().findViewById(R.id.viewpager);
        // A page may not exist yet or may not have a view, so the wait checks each step and needs
        // exactly the given count.
        Screens.waitUntil(() -> {
            Fragment page = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(position);
            RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == books;
        });
        return ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(position).getView().findViewById(R.id.recycler);
    }

    /** Position of the book among all downloaded books, newest first, as the lists show them. */
    public static int indexOf(Book b) {
        // findBook(7) gives the stored books in the order the lists show them, so the index is the
        // row's position in a list of all books.
        return query(db -> db.bookDAO().findBook(7)).indexOf(b);
    }

    /** Taps OK on the open confirmation dialog. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed action run before the caller checks its effect.
        Screens.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private AddCategoryActivity addCategory(MainActivity main, LibraryFrag library, String name) {
        // The add button opens a dialog for the name; its submit starts AddCategoryActivity for a
        // result.
        library.getView().findViewById(R.id.img_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edt_category)).setText(name);
        d.findViewById(R.id.txt_submit).performClick();
        return started(main);
    }

    private AddCategoryActivity started(MainActivity main) {
        // Robolectric records but does not start the activity, so the intent is taken and kept for
        // returnResult.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The category screen is built from that intent so the test can use it directly.
        return Screens.build(AddCategoryActivity.class, request).setup().get();
    }

    /** Once the category screen's books are shown, taps the book's cover (if one is given). */
    private static void tick(AddCategoryActivity screen, Book b) {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // The category screen is expected to list the two stored books before any tap.
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        if (b != null)
            grid.getLayoutManager().findViewByPosition(indexOf(b)).findViewById(R.id.img).performClick();
    }

    /** Taps the button (if one is given), waits for the screen to finish and returns its result. */
    private void submit(MainActivity main, AddCategoryActivity screen, int button) {
        // Button 0 means no click, for screens that are already finishing.
        if (button != 0)
            screen.findViewById(button).performClick();
        Screens.waitUntil(screen::isFinishing);
        returnResult(main, screen);
    }

    private void returnResult(MainActivity main, Activity finished) {
        // The finished screen's code and data are handed to the main screen as the result of the
        // kept request, as the system would deliver them.
        shadowOf(main).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }
}
