/*
 * Drives SearchFrag inside a MainActivity started by Screens, reaching it through the bottom bar
 * once the home list has loaded, and keeps the activity and the fragment in fields that every
 * helper reads. Shop searches, filters, bookmarks and barcode scans go through the app's web
 * layer, while library searches read Book rows inserted into the Room database off the main
 * thread. The helpers find views inside the fragment's own view, read the shown items and their
 * ids from the SearchAdapter, and advance the main looper in 50 ms steps until a condition holds.
 * Two tests hold a query back on an RxJava test scheduler while the mode changes, and restore the
 * default schedulers in finally blocks.
 */
package com.garsalio.patogh.view.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.util.FileProvider;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.search.adapter.SearchAdapter;
import com.google.zxing.client.android.Intents;
import com.jalletec.webservice.api.InitMain;
import com.jalletec.webservice.model.Item;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.roughike.bottombar.BottomBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.tables.Book;
import net.nightwhistler.pageturner.activity.ReadingActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import rx.plugins.RxJavaHooks;

/** The search tab from the program's start: shop search, filters, library search, results, scan. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragTest {

    /**
     * Set by startHome and openSearchTab. Every helper reads these fields, so openSearch, or both
     * of those, must run first in each test.
     */
    private MainActivity activity;
    private SearchFrag search;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Test
    public void shopSearchListsTwentyMatchesAndLoadsMoreAtTheBottom() {
        openSearch();
        searchFor("دفتر سال");
        // A page holds 20 results. Scrolling to the last one loads the next page, which here adds
        // the single book 221.
        assertEquals(20, ids().size());
        assertEquals("دفتر سال ۱۳۸۲", ((TextView) row(0).findViewById(R.id.txt_bookname)).getText().toString());
        assertEquals("60,000 تومان", ((TextView) row(0).findViewById(R.id.txt_price)).getText().toString());

        ((RecyclerView) view(R.id.recycler)).scrollToPosition(19);
        waitFor(() -> ids().size() == 21);
        assertEquals("221", ids().get(20));
    }

    @Test
    public void oneLetterIsRefusedAndAFailedSearchShowsTheError() {
        startHome();
        // baseUrl is a static field that later tests share, so the finally block puts the old
        // value back even when an assertion fails.
        String server = InitMain.baseUrl;
        try {
            // The search tab's requests go to a port where no server listens.
            InitMain.baseUrl = "http://localhost:1/";
            openSearchTab();
            EditText edit = view(R.id.edt_serach);
            edit.setText("ش");
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // One letter is below the length limit, so a snackbar warns instead of a request being
            // sent.
            waitFor(() -> snackbars().contains(text(R.string.alert_search_case_length)));

            edit.setText("شاهنامه");
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> snackbars().contains(text(R.string.error_network)));
            // After the request fails, the error replaces the waiting message rather than sitting
            // alongside it.
            assertFalse(snackbars().contains(text(R.string.pleae_weiting)));
        } finally {
            InitMain.baseUrl = server;
        }
    }

    @Test
    public void filtersNarrowTheSearchAndCloseHidesThePanel() {
        openSearch();
        searchFor("تا");
        // The query matches 103, 104 and 107. Each filter below is applied through submit, and the
        // ids are what comes back for that choice.
        assertEquals(List.of("103", "104", "107"), ids());
        click(R.id.txt_filter);
        // The panel slides, so its state is polled while the looper's clock moves on.
        waitFor(this::panelShown);
        click(R.id.img_close);
        waitFor(() -> !panelShown());

        click(R.id.layout_print_doc);
        submit();
        // Choosing print leaves 104 and 107.
        assertEquals(List.of("104", "107"), ids());

        // Choosing virtual unchecks print and checks both epub and pdf, so the results become 103
        // and 104; only 104 appears under both choices.
        click(R.id.layout_virtual_doc);
        assertFalse(((CheckBox) view(R.id.radio_print_doc)).isChecked());
        assertTrue(((CheckBox) view(R.id.radio_epub)).isChecked() && ((CheckBox) view(R.id.radio_pdf)).isChecked());
        submit();
        assertEquals(List.of("103", "104"), ids());

        // Free leaves 103. Sell then unchecks free and leaves 104, both within the virtual
        // results.
        click(R.id.layout_free);
        submit();
        assertEquals(List.of("103"), ids());
        click(R.id.layout_sell);
        assertFalse(((CheckBox) view(R.id.radio_free)).isChecked());
        submit();
        assertEquals(List.of("104"), ids());

        // layout_all undoes the price choice and layout_new changes the order, putting 104 ahead
        // of 103.
        click(R.id.layout_all);
        click(R.id.layout_new);
        submit();
        assertEquals(List.of("104", "103"), ids());
    }

    @Test
    public void librarySearchListsDownloadedBooksByTitleAndOpensOne() throws Exception {
        openSearch();
        // Only the hafez row gets a real file on disk; the other rows exist only in the database.
        Book hafez = downloaded("101", "1011", "دیوان حافظ", "epub", 7, 2);
        new File(hafez.getLocal_path()).mkdirs();
        Files.write(Paths.get(hafez.getFile_path()), new byte[]{1});
        // The DAO calls run on a pool thread, and get() blocks until they finish so the library
        // list can see the rows.
        CompletableFuture.runAsync(() -> {
            BookDao dao = BookDB.getDatabase(activity).bookDAO();
            // Every existing row is deleted first, so the library holds just these three.
            dao.getAll().forEach(dao::delete);
            dao.insertSingle(hafez);
            dao.insertSingle(downloaded("103", "1031", "گلستان", "pdf", 7, 1));
            dao.insertSingle(downloaded("102", "1021", "شاهنامه", "pdf", 3, 3));
        }).get();

        click(R.id.layout_library);
        waitFor(() -> ids().size() == 2);
        // 102 has status 3, not the finished 7, so it is left out of the library list.
        assertEquals(List.of("101", "103"), ids());
        // Typing alone filters the library list, with no search key pressed, and an empty text
        // brings both books back.
        type("گلس");
        waitFor(() -> ids().equals(List.of("103")));
        type("");
        waitFor(() -> ids().size() == 2);
        type("حافظ");
        waitFor(() -> ids().equals(List.of("101")));

        row(0).findViewById(R.id.main).performClick();
        // Opening a downloaded epub starts the reader for a result. The extra carries the product
        // id 1011, not the book id 101.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent reader = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReadingActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1011", reader.getStringExtra("productId"));
    }

    @Test
    public void resultOpensItsDetailAndItsBookmarkTogglesTheFavourite() {
        CallWeb web = new CallWeb(RuntimeEnvironment.getApplication());
        openSearch();
        searchFor("شاهنامه");
        row(0).findViewById(R.id.img_bookmark).performClick();
        // Without a login, a bookmark tap only shows the please-login snackbar.
        waitFor(() -> snackbars().contains(text(R.string.alert_please_login)));

        // The login goes through CallWeb, and openSearch then starts a new MainActivity, so the
        // next search runs as that user.
        web.login("09120000000", "1234").toBlocking().first();
        openSearch();
        searchFor("شاهنامه");
        Item book = items().get(0);
        // The Item object itself is kept, so its flag can still be watched after the list no
        // longer holds it.
        boolean was = book.isFavorite();
        // The list is cleared before the reply comes: the tapped book is still flipped.
        row(0).findViewById(R.id.img_bookmark).performClick();
        click(R.id.txt_cansel);
        waitFor(() -> book.isFavorite() != was);

        searchFor("شاهنامه");
        // A fresh search shows the flipped flag, so the change was kept, and a second tap flips it
        // back.
        assertEquals(!was, items().get(0).isFavorite());
        row(0).findViewById(R.id.img_bookmark).performClick();
        waitFor(() -> items().get(0).isFavorite() == was);

        row(0).findViewById(R.id.main).performClick();
        waitFor(() -> Screens.current(activity) instanceof BookDetailFrag);
    }

    @Test
    public void scanAsksForTheCameraStartsTheReaderAndSearchesItsCode() {
        openSearch();
        Application app = RuntimeEnvironment.getApplication();
        // AndPermission asks through its own service, bound here as the system would bind it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(null));
        click(R.id.img_scan);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The permission screen is built from the intent the app started, and setup makes it ask.
        // Granting CAMERA and passing back the result lets the scan go on.
        BridgeActivity ask = Screens.build(BridgeActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // A cancelled scan only shows a Cancelled toast. The next scan's text is put in the search
        // box and searched, which matches only 103.
        shadowOf(activity).receiveResult(scanStarted().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "گلستان"));
        waitFor(() -> ids().equals(List.of("103")));
        assertEquals("گلستان", ((EditText) view(R.id.edt_serach)).getText().toString());
    }

    @Test
    public void aModeSwitchDropsTheOtherModesPendingResults() throws Exception {
        openSearch();
        storeBooks();
        searchFor("تا");
        click(R.id.layout_library);
        waitFor(() -> ids().equals(List.of("101", "103")));
        // The library query's thread waits until the tab is back in shop mode.
        io.reactivex.schedulers.TestScheduler books = new io.reactivex.schedulers.TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> books);
        try {
            type("گلس");
            // Moving the clock 100 ms lets the typed text's handling run before the switch back to
            // shop mode.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            click(R.id.layout_shop);
            // Off the main thread, where Room refuses to run a query.
            CompletableFuture.runAsync(books::triggerActions).get();
            Screens.idle();
            // The library result for the typed text, which arrives late, is dropped, so the list
            // still holds the shop results of the earlier query.
            assertEquals(List.of("103", "104", "107"), ids());
        } finally {
            // The handler is global and would hold back every later io() task, so it is cleared in
            // finally.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        // The shop search's thread waits until the tab is in library mode.
        rx.schedulers.TestScheduler shop = new rx.schedulers.TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> shop);
        try {
            type("شاهنامه");
            ((EditText) view(R.id.edt_serach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            click(R.id.layout_library);
            waitFor(() -> ids().equals(List.of("101", "103")));
            // Letting the shop reply through after the switch must neither replace the library
            // list nor leave the waiting message on screen.
            shop.triggerActions();
            Screens.idle();
            assertEquals(List.of("101", "103"), ids());
            assertFalse(snackbars().contains(text(R.string.pleae_weiting)));
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void theLibraryQueryStaysWhenTheTabComesBackAfterAShopSearch() throws Exception {
        openSearch();
        storeBooks();
        searchFor("شاهنامه");
        click(R.id.layout_library);
        type("گلس");
        waitFor(() -> ids().equals(List.of("103")));

        // Leaving for another tab and coming back must keep both the typed library query and its
        // filtered list.
        BottomBar tabs = activity.findViewById(R.id.bottomBar);
        tabs.selectTabWithId(R.id.bb_menu_recents);
        Screens.idle();
        tabs.selectTabWithId(R.id.bb_menu_nearby);
        Screens.idle();
        // Extra looper time lets any delayed work from the tab switch run before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("گلس", ((EditText) view(R.id.edt_serach)).getText().toString());
        waitFor(() -> ids().equals(List.of("103")));
    }

    // ---- helpers

    /** Taps the scan icon; returns the barcode reader's start. */
    private IntentForResult scan() {
        click(R.id.img_scan);
        return scanStarted();
    }

    private IntentForResult scanStarted() {
        // Robolectric gives the latest start first; the permission ask's starts came before the
        // reader's, which may come later on a busy machine.
        waitFor(() -> {
            // Polls until the next entry started for a result is the CaptureActivity start.
            IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(CaptureActivity.class.getName());
        });
        // get removes the entry that peek only looked at, so a later scan finds its own start.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void openSearch() {
        // startHome creates a new MainActivity every time, so calling openSearch again, as after a
        // login, starts the program over.
        startHome();
        openSearchTab();
    }

    /** Starts the program and waits for the home tab to load (which stores or drops the user id). */
    private void startHome() {
        activity = Screens.startMain();
        // Loading ends once the home list has an adapter with at least one item.
        waitFor(() -> {
            RecyclerView home = activity.findViewById(R.id.recycler);
            return home != null && home.getAdapter() != null && home.getAdapter().getItemCount() > 0;
        });
    }

    private void openSearchTab() {
        ((BottomBar) activity.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_nearby);
        Screens.idle();
        search = (SearchFrag) Screens.current(activity);
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    private static void waitFor(BooleanSupplier done) {
        Screens.waitUntil(() -> {
            // Each poll moves the main looper's clock 50 ms, so delayed posts and timed animations
            // run as well as queued messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** Types the text and presses the keyboard's search key; waits for the first results. */
    private void searchFor(String query) {
        EditText edit = view(R.id.edt_serach);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Any first result ends the wait, so a query that matches nothing would keep it waiting.
        waitFor(() -> !ids().isEmpty());
    }

    private void type(String text) {
        ((EditText) view(R.id.edt_serach)).setText(text);
    }

    /** Applies the filter panel's choices; waits for the new results. */
    private void submit() {
        // The filter label opens the panel and the submit label applies it. The wait assumes the
        // new filter still matches something.
        click(R.id.txt_filter);
        click(R.id.txt_submit);
        waitFor(() -> !ids().isEmpty());
    }

    private void click(int id) {
        view(id).performClick();
        // Idling after every click lets posted work, such as fragment switches, run before the
        // next step.
        Screens.idle();
    }

    /** Whether the filter panel stands on screen, once it has stopped sliding (as frames are drawn). */
    private boolean panelShown() {
        SlidingUpPanelLayout layout = view(R.id.sliding_layout);
        // No frames are drawn here, so computeScroll is called by hand to advance the slide. The
        // panel counts as shown when it is not dragging and its second child's top is above the
        // layout's bottom.
        layout.computeScroll();
        return layout.getPanelState() != PanelState.DRAGGING && layout.getChildAt(1).getTop() < layout.getHeight();
    }

    private <T extends View> T view(int id) {
        // requireView throws if the fragment has no view, so this works only while the stored
        // SearchFrag still has its view.
        return search.requireView().findViewById(id);
    }

    private List<Item> items() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(R.id.recycler)).getAdapter();
        // A list with no adapter yet counts as having no results, so waits on ids() return false
        // instead of failing.
        return adapter == null ? List.of() : ((SearchAdapter) adapter).getItems();
    }

    private List<String> ids() {
        return items().stream().map(Item::getBookId).collect(Collectors.toList());
    }

    private View row(int position) {
        RecyclerView list = view(R.id.recycler);
        // findViewHolderForAdapterPosition is null until the row is laid out and bound, so this
        // waits for the row first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /** The texts of the snackbars on screen. */
    private String snackbars() {
        StringBuilder texts = new StringBuilder();
        // Only views under snackbar_action are read. If it is absent, findViewById gives null,
        // which is neither a TextView nor a ViewGroup, so the result is an empty string.
        collect(activity.findViewById(R.id.snackbar_action), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView)
            texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Two downloaded books (101 and 103) and one whose download has not ended (102). */
    private void storeBooks() throws Exception {
        // Runs on a pool thread, and get() blocks until all three rows are inserted.
        CompletableFuture.runAsync(() -> {
            BookDao dao = BookDB.getDatabase(activity).bookDAO();
            dao.insertSingle(downloaded("101", "1011", "دیوان حافظ", "epub", 7, 2));
            dao.insertSingle(downloaded("103", "1031", "گلستان", "pdf", 7, 1));
            dao.insertSingle(downloaded("102", "1021", "شاهنامه", "pdf", 3, 3));
        }).get();
    }

    /** A book row as a download leaves it (status 7 when it is done), with its file's place. */
    private Book downloaded(String bookId, String productId, String title, String format, int status, long time) {
        // The file sits in a folder named by the product id under the program's root directory,
        // named productId.format: for the hafez row, 1011/1011.epub.
        File dir = new File(FileProvider.getPatoghRootDirAsString(activity), productId);
        Book book = new Book();
        book.setBookId(bookId);
        book.setProduct_id(productId);
        book.setTitle(title);
        book.setFormat(format);
        book.setCat_id(",-1,");
        book.setLocal_path(dir.getPath());
        book.setFile_path(new File(dir, productId + "." + format).getPath());
        book.setDownload_status(status);
        book.setDownloadTimeStamp(time);
        return book;
    }
}
