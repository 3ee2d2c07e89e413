/*
 * Drives the book detail screen end to end under Robolectric, with StandInServer answering the
 * program's requests. Tests reach the screen as a user would, through Screens.startMain and then a
 * pushed BookDetailFrag. They act through taps, dialogs and the buy list, then check views, BookDB
 * rows, Hawk keys and started intents. Helpers sign a fresh account in, grant storage, lay out
 * dialog lists by hand and read a book's download status on a single database thread. Some tests
 * point InitMain.baseUrl at an unreachable, slow or failing server and always restore it in
 * finally, because every later request reads it.
 */
package com.garsalio.patogh.view.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.receiver.DownloadReceiverNew;
import com.garsalio.patogh.receiver.DownloadReceiverPr;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.category.CategoryFragTest;
import com.jalletec.webservice.api.InitMain;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;
import com.sun.net.httpserver.HttpServer;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.tables.Book;
import ir.siaray.downloadmanagerplus.classes.Downloader;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import net.nightwhistler.pageturner.activity.ReadingActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The book detail screen's jobs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailFragTest {

    /**
     * One thread runs every database read, keeping reads off the test's main thread and one at a
     * time; it lives for the whole class.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();
    /**
     * Stays null until open first starts MainActivity; later open calls push new detail screens
     * onto that same activity.
     */
    private MainActivity main;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    // ---- the program, as a user reaches it

    /** Signs a new account up on this phone as the sign-up screens do; returns its id. */
    private static String signIn() {
        // The server is started first so that the register and activation calls below have
        // something to answer them.
        StandInServer.start();
        CallWeb web = new CallWeb(RuntimeEnvironment.getApplication());
        // The clock's last seven digits, zero-padded, give an 11-digit number that differs between
        // accounts; for example, nanoTime 123456789012 gives 6789012 and so 09366789012.
        String mobile = String.format("0936%07d", System.nanoTime() % 10_000_000);
        // toBlocking().first() waits for the reply, and the user id it carries is stored under
        // KEY_USERID before activation.
        String userId = web.newRegister("2", "Sara", "Amini", mobile, "1234").toBlocking().first().body().getResponse().getUserId();
        Hawk.put("KEY_USERID", userId);
        // The activation code for that number comes from StandInServer, and this call also blocks
        // until it is answered, so the account is active before signIn returns.
        web.acvtiveCode(StandInServer.activationCode(mobile)).toBlocking().first();
        return userId;
    }

    private static void grantStorage() {
        // The permissions are granted on the application's shadow, so every check made later in
        // the test sees storage allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /** Opens the book's detail as every list does, and waits until it shows the book. */
    private void open(String bookId) {
        // Only the first call starts MainActivity and waits until the home list holds more than
        // one item; later calls reuse the activity.
        if (main == null) {
            main = Screens.startMain();
            Screens.waitUntil(() -> {
                RecyclerView home = main.findViewById(R.id.recycler);
                return home.getAdapter() != null && home.getAdapter().getItemCount() > 1;
            });
        }
        main.pushFragment(BookDetailFrag.newInstance(bookId));
        // The book name is filled in only once the detail has loaded, so a non-empty name means
        // the server's answer has arrived.
        Screens.waitUntil(() -> Screens.current(main) instanceof BookDetailFrag && text(R.id.txt_book_name).length() > 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Views are looked up in the current fragment, so after a push this reads the newest
        // screen rather than one below it in the back stack.
        return (T) Screens.current(main).requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        view(id).performClick();
        Screens.idle();
    }

    /** Waits, letting time pass for snackbars to come and go, until the text shows on the screen or in a dialog. */
    private void waitFor(int string) {
        String text = main.getString(string);
        Screens.waitUntil(() -> {
            // Each check advances the looper's clock by 100 ms, so snackbars time out and delayed
            // dialogs appear while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            return shows(main.getWindow().getDecorView(), text)
                    || dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
        });
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    private static View find(View v, String text) {
        // contains lets a message match inside a longer text, and isShown skips views that are
        // hidden themselves or under a hidden parent.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean hasIcon(View image, int drawable) {
        // Comparing the resource id the drawable was created from tells the icons apart without
        // comparing any pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId() == drawable;
    }

    /** Taps the fab, which opens the buy dialog, and returns the dialog's list laid out. */
    private RecyclerView buyDialog() {
        tap(R.id.fab);
        // The latest dialog is the buy dialog that the fab has just opened.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        return layOut(list);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Nothing lays out the dialog's list in this test, so an explicit 1080 by 1920 measure and
        // layout makes the adapter bind rows for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Laying out again on every call rebinds rows after the adapter changes, for example after
        // a wish tap changes an icon.
        return layOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_parent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<Book> rows(String productId) {
        try {
            // get blocks until the database thread answers, and any failure is rethrown as an
            // AssertionError that carries its cause.
            return DB.submit(() -> BookDB.getDatabase(RuntimeEnvironment.getApplication()).bookDAO().findBook(productId)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int status(String productId) {
        List<Book> books = rows(productId);
        // -1 means there is no row for the product, which keeps a missing row apart from any
        // status that is stored.
        return books.isEmpty() ? -1 : books.get(0).getDownload_status();
    }

    /** Whether a thread is still in the receiver's code, or in a request that is not yet answered. */
    private static boolean running(Class<?> receiver) {
        // Every live thread's stack is scanned for a frame in the receiver's classes or in
        // retrofit2, so !running means no receiver work and no retrofit call is still in progress.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(f -> f.getClassName().startsWith(receiver.getName()) || f.getClassName().startsWith("retrofit2."));
    }

    private Intent started() {
        Intent[] intent = new Intent[1];
        // The array lets the lambda keep the intent it polled, and each poll takes the next
        // started activity off the shadow's queue.
        Screens.waitUntil(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    // ---- the jobs

    @Test
    public void showsTheBookAndANetworkError() {
        open("101");
        // Both images and the comment count load apart from the text, so the test waits for all
        // three before it reads any view.
        Screens.waitUntil(() -> ((ImageView) view(R.id.image_center)).getDrawable() != null
                && ((ImageView) view(R.id.img)).getDrawable() != null && text(R.id.txt_count_comment).contains("2"));
        assertEquals("دیوان حافظ", text(R.id.txt_book_name));
        assertEquals("حافظ", text(R.id.txt_author));
        assertEquals("نشر نمونه", text(R.id.publisher_title));
        assertEquals("(2 " + main.getString(R.string.people_rates) + ")", text(R.id.txt_voted));
        // The server sends the average of 5 and 4 as "4.5".
        assertEquals(4.5f, ((MaterialRatingBar) view(R.id.rating)).getRating(), 0f);
        assertEquals(main.getString(R.string.submit_comment), text(R.id.user_rate));
        assertEquals(0f, ((MaterialRatingBar) view(R.id.user_rating)).getRating(), 0f);
        assertEquals("غزلیات حافظ.", text(R.id.txt_about));
        assertTrue(((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() > 0);
        assertEquals("نیما", text(R.id.txt_comment_name));
        assertTrue(text(R.id.txt_comment).startsWith("چاپ الکترونیک خوش‌خوانی است."));
        assertEquals(main.getString(R.string.comments) + "(2)", text(R.id.txt_count_comment));

        String base = InitMain.baseUrl;
        // Nothing is expected to listen on localhost:1, so the new screen's request fails; finally
        // restores baseUrl for every later request.
        InitMain.baseUrl = "http://localhost:1/";
        try {
            main.pushFragment(BookDetailFrag.newInstance("101"));
            Screens.idle();
        } finally {
            InitMain.baseUrl = base;
        }
        // waitFor finds error_network whether it shows on the screen or in a dialog.
        waitFor(R.string.error_network);
    }

    @Test
    public void aboutCardsSwitchTheTextAndTheRelatedList() {
        open("102");
        // The writer card loads the author's text and retitles the related list, and the card
        // colours mark which card is chosen.
        tap(R.id.btn_about_writer);
        Screens.waitUntil(() -> text(R.id.txt_about).startsWith("ابوالقاسم فردوسی"));
        assertEquals(main.getString(R.string.related_with_author), text(R.id.txt_title_all));
        assertEquals(main.getColor(R.color.colorAccent), ((CardView) view(R.id.crd_about_author)).getCardBackgroundColor().getDefaultColor());
        assertEquals(main.getColor(R.color.red_no_select), ((CardView) view(R.id.crd_about_book)).getCardBackgroundColor().getDefaultColor());
        tap(R.id.layout_all);
        // layout_all opens SubCategoryFrag for the chosen card's related list, passing that list's
        // id as EXTRA_CAT_ID.
        assertEquals("author-2", Screens.current(main).requireArguments().getString("EXTRA_CAT_ID"));
        assertTrue(Screens.current(main) instanceof SubCategoryFrag);
        main.onBackPressed();
        // Going back returns to the detail, which shows the book's own text again rather than the
        // writer's.
        Screens.waitUntil(() -> Screens.current(main) instanceof BookDetailFrag && text(R.id.txt_about).equals("حماسهٔ ملی ایران."));

        tap(R.id.btn_about_publisher);
        Screens.waitUntil(() -> text(R.id.txt_about).startsWith("ناشر نمونه برای"));
        assertEquals(main.getString(R.string.related_with_publisher), text(R.id.txt_title_all));
        tap(R.id.layout_all);
        assertEquals("publisher-1", Screens.current(main).requireArguments().getString("EXTRA_CAT_ID"));
    }

    @Test
    public void favouriteNeedsALoginAndShareCopiesTheLink() {
        open("103");
        // With no KEY_USERID stored, tapping like must show alert_please_login.
        tap(R.id.img_like);
        waitFor(R.string.alert_please_login);
        tap(R.id.img_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with a newline and the book's share link, and the same text is also
        // put on the clipboard.
        assertTrue(shared.endsWith("\nhttp://books-share.example/103"));
        assertEquals(shared, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // After signIn, open pushes a fresh detail screen that sees the new login.
        signIn();
        open("103");
        tap(R.id.img_like);
        Screens.waitUntil(() -> hasIcon(view(R.id.img_like), R.drawable.ic_is_favorite));
        // Opening the screen again shows the favourite icon from a fresh load, so the like must
        // have been stored and not only drawn.
        open("103");
        assertTrue(hasIcon(view(R.id.img_like), R.drawable.ic_is_favorite));
        tap(R.id.img_like);
        Screens.waitUntil(() -> hasIcon(view(R.id.img_like), R.drawable.ic_favorite));
    }

    @Test
    public void commentsListAndSetComment() {
        open("101");
        tap(R.id.btn_show_all_comment);
        // The list must hold the same two comments that the detail counted as (2).
        Screens.waitUntil(() -> Screens.current(main) instanceof CommentsFrag
                && ((RecyclerView) view(R.id.recycler)).getAdapter() != null
                && ((RecyclerView) view(R.id.recycler)).getAdapter().getItemCount() == 2);
        main.onBackPressed();
        Screens.idle();
        tap(R.id.btn_set_comment);
        waitFor(R.string.alert_please_login);

        signIn();
        open("103");
        tap(R.id.btn_set_comment);
        assertTrue(Screens.current(main) instanceof AddComentFrag);
        tap(R.id.txt_send_comment);
        // Sending an empty comment must show error_set_commet, and the screen stays AddComentFrag.
        waitFor(R.string.error_set_commet);
        ((EditText) view(R.id.edt_comment)).setText("کتاب خوبی بود");
        ((MaterialRatingBar) view(R.id.rating)).setRating(4);
        // A text and a four-star rating are set above, so this send must succeed and show
        // set_comment_res.
        tap(R.id.txt_send_comment);
        waitFor(R.string.set_comment_res);
        Screens.waitUntil(() -> Screens.current(main) instanceof BookDetailFrag);
        open("103");
        Screens.waitUntil(() -> text(R.id.txt_comment).startsWith("کتاب خوبی بود - "));
        // The reopened detail shows the user's own four stars from the comment just sent.
        assertEquals(4f, ((MaterialRatingBar) view(R.id.user_rating)).getRating(), 0f);
    }

    @Test
    public void commentPagesComeBelowTheReadRowsAndStartAgainAfterATabSwitch() {
        String user = signIn();
        CallWeb web = new CallWeb(RuntimeEnvironment.getApplication());
        // Twelve comments fill more than one page: the list first shows ten rows and then grows to
        // twelve.
        for (int i = 1; i <= 12; i++)
            web.setComment(user, "fa", "103", "نظر " + i, "4").toBlocking().first();
        open("103");
        tap(R.id.btn_show_all_comment);
        Screens.waitUntil(() -> Screens.current(main) instanceof CommentsFrag
                && ((RecyclerView) view(R.id.recycler)).getAdapter() != null);
        RecyclerView list = view(R.id.recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        // The tenth row asks for the second page, which comes below it, and the list stays there.
        CategoryFragTest.row(list, 9);
        // Binding row 9, the last loaded row, is what asks for the next page.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // A second layout pass lets the list settle after the insert, and a first visible position
        // above 0 shows it kept its place rather than jumping back to the top.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Back from another tab, the screen starts again from the first page (its end may then
        // ask for the next).
        BottomBar tabs = main.findViewById(R.id.bottomBar);
        // Switching to another tab and back rebuilds the screen from the first page, so row 0
        // shows the first comment.
        tabs.selectTabWithId(R.id.bb_menu_favorites);
        Screens.idle();
        tabs.selectTabWithId(R.id.bb_menu_recents);
        Screens.idle();
        RecyclerView again = view(R.id.recycler);
        Screens.waitUntil(() -> again.getAdapter() != null);
        assertEquals("نظر 1", text(CategoryFragTest.row(again, 0), R.id.txt_comment));
    }

    @Test
    public void repliesThatComeAfterTheCommentScreensAreLeftAreDropped() throws Exception {
        signIn();
        open("103");
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger(), answered = new AtomicInteger();
        // Screens.slowServer counts the requests it is asked and the ones it answers, and holds
        // each reply until release counts down.
        HttpServer slow = Screens.slowServer(release, asked, answered);
        String base = InitMain.baseUrl;
        String slowUrl = "http://localhost:" + slow.getAddress().getPort() + "/";
        // A callback that throws on the main thread reaches its handler, as it would crash the app.
        List<Throwable> crashes;
        try {
            // baseUrl points at the slow server only while each screen makes its request, so only
            // those two requests wait there.
            crashes = Screens.crashes(() -> {
                // Each screen is left while its request waits at the slow server.
                InitMain.baseUrl = slowUrl;
                tap(R.id.btn_show_all_comment);
                InitMain.baseUrl = base;
                // Waiting until asked reaches 1 proves the request is in flight before the screen
                // is left.
                Screens.waitUntil(() -> asked.get() == 1);
                main.onBackPressed();
                Screens.waitUntil(() -> Screens.current(main) instanceof BookDetailFrag && text(R.id.txt_book_name).length() > 0);

                InitMain.baseUrl = slowUrl;
                tap(R.id.btn_set_comment);
                InitMain.baseUrl = base;
                ((EditText) view(R.id.edt_comment)).setText("کتاب خوبی بود");
                tap(R.id.txt_send_comment);
                Screens.waitUntil(() -> asked.get() == 2);
                main.onBackPressed();
                Screens.idle();

                release.countDown();
                // Both replies now reach screens that are gone, and the extra second gives any
                // late callback time to run before the crashes are read.
                Screens.waitUntil(() -> answered.get() == 2);
                long settled = System.currentTimeMillis() + 1000;
                Screens.waitUntil(() -> System.currentTimeMillis() > settled);
            });
        } finally {
            InitMain.baseUrl = base;
            // Counting down again here frees any handler still held if the block threw early, so
            // stop(0) is not left waiting.
            release.countDown();
            slow.stop(0);
        }
        // An empty list means the late replies were dropped without throwing on the main thread.
        assertEquals(List.of(), crashes);
        assertTrue(Screens.current(main) instanceof BookDetailFrag);
    }

    @Test
    public void buyDialogShowsPricesWishesAndThePhysicalLink() {
        open("104");
        RecyclerView options = buyDialog();
        String toman = " " + main.getString(R.string.toman);
        // Book 104 offers three options: a discounted price, a free option and a link to the
        // physical book.
        assertEquals(3, options.getAdapter().getItemCount());
        // Prices get thousands commas and the toman unit; 38,000 is the price shown, and 45,000 is
        // the struck-through price below it.
        assertEquals("38,000" + toman, text(row(options, 0), R.id.text_as_icon));
        TextView struck = row(options, 0).findViewById(R.id.txt_off_price);
        assertEquals("45,000" + toman, struck.getText().toString());
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(main.getString(R.string.free), text(row(options, 1), R.id.text_as_icon));
        assertEquals("90,000" + toman, text(row(options, 2), R.id.text_as_icon));
        ShadowDialog.getLatestDialog().dismiss();

        open("106");
        View wish = row(buyDialog(), 2);
        assertTrue(hasIcon(wish.findViewById(R.id.img_icon), R.drawable.ic_wish_gray));
        wish.performClick();
        waitFor(R.string.please_login);

        signIn();
        grantStorage();
        open("106");
        RecyclerView wishes = buyDialog();
        // Three taps toggle the wish gray to red, back to gray, then red again: taps 0 and 2
        // expect red and tap 1 expects gray.
        for (int tap = 0; tap < 3; tap++) {
            boolean red = tap % 2 == 0;
            row(wishes, 2).performClick();
            Screens.waitUntil(() -> hasIcon(row(wishes, 2).findViewById(R.id.img_icon), red ? R.drawable.ic_wish_red : R.drawable.ic_wish_gray));
        }
        ShadowDialog.getLatestDialog().dismiss();
        open("106");
        // Reopening the screen still shows red, so the last tap's wish reached the server.
        assertTrue(hasIcon(row(buyDialog(), 2).findViewById(R.id.img_icon), R.drawable.ic_wish_red));
        ShadowDialog.getLatestDialog().dismiss();

        open("104");
        row(buyDialog(), 2).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The physical option opens a browser on the server's pay/physical page for this book.
        assertEquals(InitMain.baseUrl + "pay/physical?book_id=104", browser.getDataString());
    }

    @Test
    public void downloadGatesAndAFailedDownload() throws Exception {
        String user = signIn();
        open("105");
        // Before storage is granted, the download stops at the permission message.
        row(buyDialog(), 0).performClick();
        waitFor(R.string.error_need_io_permission);
        grantStorage();

        // Where KEY_ANDROID_GOING_TO is not "1", only free or purchased options go on.
        Hawk.put("KEY_ANDROID_GOING_TO", "0");
        // With KEY_ANDROID_GOING_TO at 0 and the book not yet bought, the option must show goingto
        // instead of downloading.
        row(buyDialog(), 0).performClick();
        waitFor(R.string.goingto);
        // Marking option 1051 as purchased lets the next tap reach the download itself.
        StandInServer.markPurchased(user, "1051");
        // Storage that can't be written makes the purchased book's download fail.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PatoghKetab");
        // A plain file put where the download folder should be keeps that folder from being made,
        // so the purchased download fails.
        root.delete();
        assertTrue(root.createNewFile());
        open("105");
        row(buyDialog(), 0).performClick();
        // The main looper runs until the download has started, and then waits for its status 3
        // to be stored before the failure comes through: on a busy machine the two writes could
        // land in either order.
        long end = System.currentTimeMillis() + 30_000;
        while (!Hawk.contains("1051downloadId") || status("1051") != 3) {
            assertTrue(System.currentTimeMillis() < end);
            // Stepping the looper one task at a time, and only until the download id is stored,
            // keeps it from running on into the failure.
            if (!Hawk.contains("1051downloadId") && !shadowOf(Looper.getMainLooper()).isIdle())
                shadowOf(Looper.getMainLooper()).runOneTask();
            else
                Thread.sleep(10);
        }
        waitFor(R.string.download_failed);
        // After the failure, the row's status moves from 3 to 5.
        Screens.waitUntil(() -> status("1051") == 5);
        // The delete must succeed on the plain file, so the folder can be created again later.
        assertTrue(root.delete());

        // The server refuses a book not bought: its message, and the buy link.
        Hawk.put("KEY_ANDROID_GOING_TO", "1");
        open("106");
        row(buyDialog(), 0).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirmDownload) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refusal.findViewById(R.id.txtConfirmDownload)).getText().toString().startsWith("این کتاب را هنوز نخریده‌اید"));
        TextView buy = refusal.findViewById(R.id.btnSubmit);
        assertEquals(main.getString(R.string.book_link), buy.getText().toString());
        buy.performClick();
        // The buy link carries both the book's id and the signed-in user's id.
        assertEquals(InitMain.baseUrl + "pay/ebook?book_id=106&user_id=" + user, started().getDataString());

        // A phone not signed in to the account gets the unregistered-phone dialog.
        Hawk.put("KEY_USERID", "999");
        // KEY_USERID now holds an id this phone was never activated for, and the server's answer
        // must open the unregistered-phone dialog.
        open("108");
        row(buyDialog(), 0).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirmDownload) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirmDownload)).getText().toString()
                .startsWith("این گوشی برای حساب شما ثبت نشده است"));
    }

    @Test
    public void aDownloadFinishesAndUnzipsAfterTheUserLeaves() throws Exception {
        signIn();
        grantStorage();
        open("102");
        // holdDownloads keeps the transfer from finishing, so the test can leave the screen while
        // the status is 3.
        StandInServer.holdDownloads();
        row(buyDialog(), 0).performClick();
        Screens.waitUntil(() -> status("1021") == 3);
        main.onBackPressed();
        Screens.idle();
        assertFalse(Screens.current(main) instanceof BookDetailFrag);
        // Releasing the transfer only after the detail is gone shows that finishing and unzipping
        // do not depend on that screen.
        StandInServer.releaseDownloads();
        Screens.waitUntil(() -> status("1021") == 7);

        // The password went to the key store only, and opens the unzipped PDF.
        Book book = rows("1021").get(0);
        // The key is read back under the program's store password, and opening the PDF with it
        // proves the key matches the file.
        String key = KeyStoreSystem.retrieveKey(main.getDir("data", 0) + "/gollaby.keystore",
                new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER"), "1021");
        try (PDDocument pdf = PDDocument.load(new File(book.getFile_path()), key)) {
            // Three pages confirm that the whole unzipped PDF opens.
            assertEquals(3, pdf.getNumberOfPages());
        }
        // The server was told that its zip may go.
        URL zip = new URL(InitMain.baseUrl + "download/" + book.getFile_name() + ".zip");
        Screens.waitUntil(() -> {
            try {
                // This is polled because the delete request may reach the server after status 7 is
                // stored.
                return ((HttpURLConnection) zip.openConnection()).getResponseCode() == 404;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theFabCancelsADownload() {
        signIn();
        grantStorage();
        open("101");
        StandInServer.holdDownloads();
        row(buyDialog(), 0).performClick();
        // The fab shows the pause icon while a download runs, and tapping it must cancel the
        // download and return the row's status to 0.
        Screens.waitUntil(() -> status("1011") == 3 && hasIcon(view(R.id.fab), R.drawable.icon_pause_download));
        tap(R.id.fab);
        waitFor(R.string.download_cancled);
        Screens.waitUntil(() -> status("1011") == 0);
    }

    @Test
    public void aDownloadedBookOpensFromItsRow() {
        signIn();
        grantStorage();
        open("108");
        row(buyDialog(), 0).performClick();
        // Book 108's download is not held, so it runs all the way through to alert_unzip_success.
        waitFor(R.string.alert_unzip_success);
        View downloaded = row(buyDialog(), 0);
        // Once downloaded, the same row shows the downloaded icon and starts ReadingActivity
        // instead of downloading again.
        assertTrue(hasIcon(downloaded.findViewById(R.id.img_icon), R.drawable.icon_book_downloaded));
        downloaded.performClick();
        assertEquals(ReadingActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * A finished download is unzipped and marked, through PRDownloader's receiver and through
     * DownloadManager's, also when the server can't be told afterwards that its zip may go: the
     * failed request crashes nothing, and no receiver's thread is left waiting.
     */
    @Test
    public void aDownloadIsUnzippedWhenTheServerCantBeToldItsZipMayGo() throws Exception {
        signIn();
        grantStorage();
        open("102");
        StandInServer.holdDownloads();
        row(buyDialog(), 0).performClick();
        Screens.waitUntil(() -> status("1021") == 3);
        AtomicInteger deletes = new AtomicInteger();
        // Port 0 lets the system choose a free port. Every request gets a 500 with no body, and
        // those whose body mentions delete_file are counted.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            if (new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("delete_file"))
                deletes.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String base = InitMain.baseUrl;
        InitMain.baseUrl = "http://localhost:" + failing.getAddress().getPort() + "/";
        List<Throwable> crashes;
        try {
            crashes = Screens.crashes(() -> {
                StandInServer.releaseDownloads();
                // Status 7, one counted delete and no DownloadReceiverPr thread left together show
                // that the PRDownloader path unzipped the book, asked once and ended despite the
                // 500.
                Screens.waitUntil(() -> status("1021") == 7 && deletes.get() == 1 && !running(DownloadReceiverPr.class));

                // DownloadManager tells of the same zip, complete.
                Book book = rows("1021").get(0);
                // A DownloadManager request for the same zip is made so that its shadow can be
                // marked successful with 1 of 1 bytes, making the broadcast look like a finished
                // download.
                long id = Downloader.getInstance(main).setUrl(base + "download/" + book.getFileName() + ".zip").setToken("1021")
                        .setDestinationDir(book.getRootDir(), book.getFileName() + ".zip").start();
                DownloadManager.Request request = shadowOf(main.getSystemService(DownloadManager.class)).getRequest(id);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                shadowOf(request).setTotalSize(1);
                shadowOf(request).setBytesSoFar(1);
                // The broadcast with that id reaches DownloadReceiverNew, which must ask for the
                // delete a second time and leave no thread running.
                main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                Screens.waitUntil(() -> deletes.get() == 2 && !running(DownloadReceiverNew.class));
            });
        } finally {
            InitMain.baseUrl = base;
            failing.stop(0);
        }
        // The second failed delete leaves the status at 7.
        assertEquals(7, status("1021"));
        assertEquals(List.of(), crashes);
    }
}
