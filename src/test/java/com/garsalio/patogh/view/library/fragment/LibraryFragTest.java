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
import android.view.ViewGroup;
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
import com.jalletec.widgets.progressbar.NumberProgressBar;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The library tab: its category pages, categories, deleting books and the silent login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LibraryFragTest {

    @Before
    public void setUp() {
        StandInServer.start();
        clean();
    }

    @Test
    public void pagesListDownloadedBooksAsListOrGridAndKeepTheToggle() throws Exception {
        download("102", "1021", "pdf");
        download("101", "1011", "epub");
        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        TabLayout tabs = library.getView().findViewById(R.id.tabLayout);
        assertEquals(main.getString(R.string.all), tabs.getTabAt(0).getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 1; i < tabs.getTabCount(); i++)
            names.add(tabs.getTabAt(i).getText().toString());
        assertTrue(names.toString(), names.containsAll(List.of(main.getString(R.string.pdf_format),
                main.getString(R.string.epub), main.getString(R.string.demo))));

        RecyclerView all = recycler(library, 0);
        Screens.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        View epubRow = all.getLayoutManager().findViewByPosition(0);
        assertEquals("دیوان حافظ", text(epubRow, R.id.txt_bookname));
        assertEquals("Epub", text(epubRow, R.id.txt_type));
        assertEquals("PDF", text(all.getLayoutManager().findViewByPosition(1), R.id.txt_type));
        assertFalse(text(epubRow, R.id.txt_writer).isEmpty());

        library.getView().findViewById(R.id.img_type_list).performClick();
        Screens.waitUntil(() -> all.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(false, Hawk.get("KEY_IS_LIST"));

        // Started again, the library shows the grid and the toggle's list icon.
        LibraryFrag again = openLibrary(Screens.startMain());
        RecyclerView grid = recycler(again, 0);
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_menu_gray, shadowOf(((android.widget.ImageView) again.getView()
                .findViewById(R.id.img_type_list)).getDrawable()).getCreatedFromResId());

        // The demo page has no books.
        int demo = names.indexOf(main.getString(R.string.demo)) + 1;
        ((ViewPager) again.getView().findViewById(R.id.viewpager)).setCurrentItem(demo);
        Screens.idle();
        RecyclerView demoList = recycler(again, demo);
        Screens.waitUntil(() -> demoList.getAdapter() != null);
        assertEquals(View.VISIBLE, ((View) demoList.getParent()).findViewById(R.id.empty_cat).getVisibility());
    }

    @Test
    public void addingEditingAndDeletingACategory() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        download("101", "1011", "epub");
        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        TabLayout tabs = library.getView().findViewById(R.id.tabLayout);
        int before = tabs.getTabCount();

        // An empty name adds nothing.
        AddCategoryActivity empty = addCategory(main, library, "");
        assertTrue(empty.isFinishing());
        returnResult(main, empty);
        assertEquals(before, tabs.getTabCount());

        // A named category with the PDF ticked appears as a tab holding it.
        AddCategoryActivity add = addCategory(main, library, "خوانده‌ها");
        RecyclerView grid = add.findViewById(R.id.recycler);
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.getLayoutManager().findViewByPosition(indexOf(pdf)).findViewById(R.id.img).performClick();
        add.findViewById(R.id.txt_submit).performClick();
        Screens.waitUntil(add::isFinishing);
        returnResult(main, add);
        Screens.waitUntil(() -> tabs.getTabCount() == before + 1);
        int mine = before;
        assertEquals("خوانده‌ها", tabs.getTabAt(mine).getText().toString());
        ViewPager pager = library.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(mine);
        Screens.idle();
        RecyclerView page = recycler(library, mine);
        Screens.waitUntil(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 1);
        long catId = categoryNamed("خوانده‌ها").getId();
        assertTrue(rowOf(pdf).getCat_id().contains("," + catId + ","));

        // Edit, shown on a user category, unticks the PDF; delete removes the category.
        View edit = library.getView().findViewById(R.id.img_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        AddCategoryActivity editing = started(main);
        RecyclerView ticked = editing.findViewById(R.id.recycler);
        Screens.waitUntil(() -> ticked.getAdapter() != null && ticked.getAdapter().getItemCount() == 2);
        ticked.getLayoutManager().findViewByPosition(indexOf(pdf)).findViewById(R.id.img).performClick();
        editing.findViewById(R.id.txt_submit).performClick();
        Screens.waitUntil(editing::isFinishing);
        PagerAdapter pages = pager.getAdapter();
        returnResult(main, editing);
        Screens.waitUntil(() -> pager.getAdapter() != pages);
        assertFalse(rowOf(pdf).getCat_id().contains("," + catId + ","));

        pager.setCurrentItem(mine);
        Screens.idle();
        edit.performClick();
        AddCategoryActivity deleting = started(main);
        RecyclerView list = deleting.findViewById(R.id.recycler);
        Screens.waitUntil(() -> list.getAdapter() != null);
        deleting.findViewById(R.id.txt_delete).performClick();
        confirm();
        Screens.waitUntil(deleting::isFinishing);
        returnResult(main, deleting);
        Screens.waitUntil(() -> tabs.getTabCount() == before);
        assertNull(categoryNamed("خوانده‌ها"));
    }

    @Test
    public void deletingABookRemovesItsFilesRowAndRecentEntryButNeverTheHelpBook() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        Book help = download("103", "1031", "pdf");
        help.setProduct_id("0");
        query(db -> db.bookDAO().updateBooks(help));
        ArrayList<Book> recent = new ArrayList<>(List.of(pdf, help));
        Hawk.put("KEY_LAST_READ_BOOKS", recent);
        MainActivity main = Screens.startMain();
        LibraryFrag library = openLibrary(main);
        RecyclerView all = recycler(library, 0);
        Screens.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);

        all.getLayoutManager().findViewByPosition(indexOf(pdf)).findViewById(R.id.delete).performClick();
        confirm();
        Screens.waitUntil(() -> all.getAdapter().getItemCount() == 1);
        assertFalse(new File(pdf.getLocal_path()).exists());
        assertNull(rowOf(pdf));
        assertEquals(List.of(help), Hawk.get("KEY_LAST_READ_BOOKS"));
        assertEquals(help, library.getView().findViewById(R.id.img_1).getTag());
        assertNull(library.getView().findViewById(R.id.img_2).getTag());

        all.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete).performClick();
        confirm();
        Screens.idle();
        assertNotNull(rowOf(help));
        assertTrue(new File(help.getFile_path()).exists());
    }

    @Test
    public void withoutAStoredUserTheTabLogsTheDeviceInSilently() {
        new CallWeb(RuntimeEnvironment.getApplication()).login("09120000000", "1234").toBlocking().first();
        MainActivity main = Screens.startMain();
        // The home tab logs the device in too; forget that, then open the library.
        Screens.waitUntil(() -> Hawk.contains("KEY_USERID"));
        Hawk.delete("KEY_USERID");
        Hawk.delete("KEY_ANDROID_GOING_TO");
        openLibrary(main);
        Screens.waitUntil(() -> Hawk.contains("KEY_USERID"));
        assertEquals("1000", Hawk.get("KEY_USERID"));
        assertTrue(Hawk.contains("KEY_ANDROID_GOING_TO"));
    }

    // ---- helpers shared with the reading tests

    /**
     * Downloads a free product from the server stand-in and stores it as BookDetailFrag and
     * DownloadReceiverPr do: the zip unpacked under the app's root folder, the password in the key
     * store, and the row with status 7. Returns the row.
     */
    public static Book download(String bookId, String productId, String format) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CallWeb web = new CallWeb(app);
        web.login("09120000000", "1234").toBlocking().first();
        DownloadResponse.Response d = web.requestDownload("1000", "fa", productId).toBlocking().first().body().getResponse();
        com.jalletec.webservice.model.Response detail = web.getBookDetail("1000", "fa", bookId).toBlocking().first().getResponse();
        String name = d.getUrl().substring(d.getUrl().indexOf('=') + 1);
        String root = FileProvider.getPatoghRootDirAsString(app);
        Request zip = new Request.Builder().url(d.getUrl().replace("/download.php?filename=", "/") + ".zip").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(zip).execute()) {
            GarsalioIOUtils.copy(r.body().byteStream(), root, name + ".zip");
        }
        GarsalioIOUtils.unzip(root + "/" + name + ".zip", root + "/" + name);
        KeyStoreSystem.storeKey(app.getDir("data", 0) + "/gollaby.keystore",
                new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER"), productId, d.getPassword());
        Book b = new Book();
        b.setBookId(bookId);
        b.setProduct_id(productId);
        b.setFormat(format);
        b.setTitle(detail.getTitle());
        b.setAuthor(detail.getAuthor());
        b.setPublisher(detail.getPublisher());
        b.setCat_id(format.equals("pdf") ? ",-1,-2," : format.equals("epub") ? ",-1,-3," : ",-1,-4,");
        b.setLocal_path(root + "/" + name);
        b.setFile_name(name);
        b.setFile_path(root + "/" + name + "/" + name + (format.equals("epub") ? ".epub" : ".pdf"));
        b.setImg_path(root + "/" + name + "/" + name + ".jpg");
        b.setDownload_status(7);
        b.setDownloadTimeStamp(System.currentTimeMillis());
        query(db -> db.bookDAO().insertSingle(b));
        return b;
    }

    /** Runs a database call off the main thread, as Room asks. */
    public static <T> T query(Function<BookDB, T> call) {
        return Single.fromCallable(() -> java.util.Optional.ofNullable(call.apply(BookDB.getDatabase(RuntimeEnvironment.getApplication()))))
                .subscribeOn(Schedulers.io()).blockingGet().orElse(null);
    }

    /** The database outlives each test's App: drops the books and the user's categories. */
    public static void clean() {
        query(db -> {
            db.bookDAO().getAll().forEach(db.bookDAO()::delete);
            db.catDao().getAll().stream().filter(c -> c.getId() >= 0).forEach(db.catDao()::delete);
            return null;
        });
    }

    public static Book rowOf(Book b) {
        return query(db -> db.bookDAO().findBookByPrudoctId(7, b.getProduct_id()));
    }

    /** Selects the library tab once App's default categories exist; returns it with its pages. */
    public static LibraryFrag openLibrary(MainActivity main) {
        Screens.waitUntil(() -> query(db -> db.catDao().getCatById(-2) != null && db.catDao().getCatById(-3) != null
                && db.catDao().getCatById(-4) != null));
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_friends);
        Screens.idle();
        LibraryFrag library = (LibraryFrag) Screens.current(main);
        Screens.waitUntil(() -> ((TabLayout) library.getView().findViewById(R.id.tabLayout)).getTabCount() >= 4);
        return library;
    }

    /** The list of the library's page at position, once the page is made. */
    public static RecyclerView recycler(LibraryFrag library, int position) {
        ViewPager pager = library.getView().findViewById(R.id.viewpager);
        Screens.waitUntil(() -> {
            Fragment page = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(position);
            return page != null && page.getView() != null;
        });
        return ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(position).getView().findViewById(R.id.recycler);
    }

    /** Position of the book in the lists of all downloaded books (newest first). */
    public static int indexOf(Book b) {
        return query(db -> db.bookDAO().findBook(7)).indexOf(b);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps OK on the open confirmation dialog. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static Category categoryNamed(String name) {
        return query(db -> db.catDao().getAll().stream().filter(c -> name.equals(c.getCat_name())).findFirst().orElse(null));
    }

    private static AddCategoryActivity addCategory(MainActivity main, LibraryFrag library, String name) {
        library.getView().findViewById(R.id.img_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edt_category)).setText(name);
        d.findViewById(R.id.txt_submit).performClick();
        return started(main);
    }

    private static Intent lastIntent;

    private static AddCategoryActivity started(MainActivity main) {
        lastIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddCategoryActivity.class, lastIntent).setup().get();
    }

    private static void returnResult(MainActivity main, Activity finished) {
        shadowOf(main).receiveResult(lastIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.idle();
    }
}
