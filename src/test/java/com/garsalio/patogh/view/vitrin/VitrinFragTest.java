/*
 * Each test starts MainActivity under Robolectric, waits until the home fragment's RecyclerView
 * (R.id.recycler) has an adapter, and then checks the rows by view type, text, loaded image and
 * what a tap, long press or swipe opens. row() finds a row by its view type and scrolls it into
 * view, and opened() reports where the last touch led and steps back to the home tab, so one test
 * can check several taps in turn. gesture() builds the touch events by hand and runs the main
 * looper and drawn frames so clicks, long presses and flings complete. Tests share the activity
 * field and the Hawk keys, and one swaps the static InitMain.baseUrl for a local socket server
 * that answers with scripted replies.
 */
package com.garsalio.patogh.view.vitrin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.vitrin.adapter.VitrinAdapter;
import com.garsalio.patogh.view.vitrin.model.CatObj;
import com.google.gson.Gson;
import com.jalletec.webservice.api.InitMain;
import com.jalletec.webservice.model.AuthorCat;
import com.jalletec.webservice.model.LoginDetails;
import com.jalletec.webservice.model.Vitrin;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The home tab, from the program's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VitrinFragTest {

    /**
     * Set by start() or by a test itself; every helper reads it, so a test must start the activity
     * before calling any of them.
     */
    private MainActivity activity;

    /**
     * JUnit runs this after every test, including one that fails, so the next test does not begin
     * with this test's screens.
     */
    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Test
    public void homeShowsItsRowsInPlaceOrderAndRefreshLoadsThemAgain() throws Exception {
        start();
        // View types of the home rows in adapter order; the same list is checked after the
        // refresh, so a reload must keep the rows in the same places.
        List<Integer> types = Arrays.asList(0, 4, 3, 1, 3, 2);
        assertEquals(types, types());
        // The slide's image counts as loaded once its drawable is a BitmapDrawable; the same check
        // is used for the inline image below.
        ImageView slide = row(0, 0).findViewById(R.id.daimajia_slider_image);
        Screens.waitUntil(() -> slide.getDrawable() instanceof BitmapDrawable);
        // texts() reads the TextViews depth first, in view order, so this list is the carousel's
        // titles in the order they are laid out.
        List<String> carousel = texts(row(4, 0).findViewById(R.id.list_first));
        assertEquals(Arrays.asList("خانه‌ای کنار دریا", "شب‌های بی‌ستاره", "قصه‌های شب"), carousel);
        View free = row(1, 0);
        // The row's own two texts come first, then a title and an author for each of its first
        // three books, which gives eight texts.
        assertEquals(Arrays.asList("رایگان", "همه", "دیوان حافظ", "حافظ", "شاهنامه", "فردوسی", "گلستان", "سعدی"),
                texts(free).subList(0, 8));
        RecyclerView books = free.findViewById(R.id.cat_items);
        // covers() is false until at least one book is laid out and every shown cover has its
        // bitmap.
        Screens.waitUntil(() -> covers(books, R.id.image));
        ImageView inline = row(3, 0).findViewById(R.id.image);
        Screens.waitUntil(() -> inline.getDrawable() instanceof BitmapDrawable);

        // A refresh gives the list a new adapter, so a different adapter instance is the sign that
        // the new reply has been shown.
        RecyclerView.Adapter<?> shown = list().getAdapter();
        pull();
        Screens.waitUntil(() -> list().getAdapter() != shown);
        assertEquals(types, types());
        // The first vitrin's books are reversed once per reply: not again on a reload, nor when
        // the tab comes back and rebuilds its rows from the reply it holds.
        assertEquals(carousel, texts(row(4, 0).findViewById(R.id.list_first)));
        BottomBar tabs = activity.findViewById(R.id.bottomBar);
        tabs.selectTabWithId(R.id.bb_menu_favorites);
        // Idling after each tab switch lets the switch finish before the next one, and before the
        // home rows are read again.
        Screens.idle();
        tabs.selectTabWithId(R.id.bb_menu_recents);
        Screens.idle();
        assertEquals(carousel, texts(row(4, 0).findViewById(R.id.list_first)));
    }

    @Test
    public void refusedEmptyOrFailedRepliesTellTheUser() throws Exception {
        // baseUrl is static and shared by all tests, so it is restored in finally; otherwise later
        // tests would send their requests to the closed port.
        String base = InitMain.baseUrl;
        String refusal = "به‌روزرسانی لازم است";
        // Two replies in order: the first, for the request made at start, has code 901, a message
        // and an empty body; the second, for the pull below, has code 100 and no message. Any
        // other request the app made first would take a reply meant for the home tab.
        try (ServerSocket server = replies(new String[]{"901", refusal, "{}"}, new String[]{"100", null, "{}"})) {
            InitMain.baseUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            activity = Screens.startMain();
            // The user id is set so the second reply's logout can be seen; the check two lines
            // down shows the refused reply leaves it in place.
            Hawk.put("KEY_USERID", "1000");
            Screens.waitUntil(() -> snackbars().contains(refusal));
            assertNull(list().getAdapter());
            assertEquals("1000", Hawk.get("KEY_USERID"));
            // A reply without "response" shows no rows and no error, and logs out.
            pull();
            Screens.waitUntil(() -> !Hawk.contains("KEY_USERID"));
            assertNull(list().getAdapter());
            // The reply without "response" shows no network error snackbar, which is the only
            // error text this test looks for.
            assertFalse(snackbars().contains(activity.getString(R.string.error_network)));
        } finally {
            InitMain.baseUrl = base;
        }
        // The home tab still asks the closed server: the request fails.
        pull();
        // Once the try block has closed the server socket, the connection to its port fails and
        // the network error text must appear.
        Screens.waitUntil(() -> snackbars().contains(activity.getString(R.string.error_network)));
    }

    @Test
    public void loginStateFollowsTheServer() throws Exception {
        // StandInServer keeps the login state that the calls below change.
        StandInServer.start();
        CallWeb web = new CallWeb(RuntimeEnvironment.getApplication());
        // The login goes through CallWeb and blocks until the reply comes, so the server already
        // holds user 1000 as logged in when the home tab makes its first request.
        assertEquals("1000", web.login("09120000000", "1234").toBlocking().first().body().getResponse().getUserId());
        try {
            start();
            assertEquals("1000", Hawk.get("KEY_USERID"));
            assertEquals("1000", Hawk.<LoginDetails>get("KEY_LOGIN_DETAILS").getUserId());
            // The home reply is expected to carry the login details, which the app stores under
            // these three Hawk keys.
            assertEquals("1", Hawk.get("KEY_ANDROID_GOING_TO"));
        } finally {
            // The logout runs in finally so that a failed check above does not leave the user
            // logged in on the server for later tests.
            web.logout("1000", "").toBlocking().first();
        }
        // After the logout, the reply to a refresh must make the app remove both the user id and
        // the stored login details.
        pull();
        Screens.waitUntil(() -> !Hawk.contains("KEY_USERID"));
        assertFalse(Hawk.contains("KEY_LOGIN_DETAILS"));
    }

    @Test
    public void bannersOpenByTheirAction() {
        start();
        ViewGroup pager = row(0, 0).findViewById(R.id.daimajia_slider_viewpager);
        HashSet<String> slides = new HashSet<>();
        // Three slides, one page each side of the shown one: all three are in the pager. Its pages
        // are clicked in turn, as what one opens rebuilds the home view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each click is read at once by opened(), which also returns home before the next page
            // is clicked.
            pager.getChildAt(i).performClick();
            slides.add(opened());
        }
        // Compared as a set, so the check does not rest on the order in which the pager holds its
        // pages.
        assertEquals(new HashSet<>(Arrays.asList("book 101", "list 12 category رمان‌ها",
                "url " + InitMain.baseUrl + "news/1")), slides);
        // Both type-3 rows hold one inline image; the first opens a category list and the second a
        // book.
        tap(row(3, 0).findViewById(R.id.image));
        assertEquals("list 3 category کودک و نوجوان", opened());
        tap(row(3, 1).findViewById(R.id.image));
        assertEquals("book 106", opened());
    }

    @Test
    public void booksOpenAndALongPressShowsTheirRowInAGallery() {
        start();
        tap(child(row(4, 0).findViewById(R.id.list_first), "شب‌های بی‌ستاره").findViewById(R.id.item));
        assertEquals("book 104", opened());
        // The carousel's see-all button opens the list with the vitrin as its referer type and the
        // vitrin's id and title.
        tap(row(4, 0).findViewById(R.id.cat_all));
        assertEquals("list v1 vitrin تازه‌های پاتوق", opened());
        tap(child(row(1, 0).findViewById(R.id.cat_items), "شاهنامه"));
        assertEquals("book 102", opened());
        tap(row(1, 0).findViewById(R.id.cat_all));
        assertEquals("list v2 vitrin رایگان", opened());

        // A long press opens the gallery dialog instead of the book; its entry also shows the
        // author and the publisher.
        press(child(row(4, 0).findViewById(R.id.list_first), "خانه‌ای کنار دریا").findViewById(R.id.item));
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        RecyclerView entries = gallery.findViewById(R.id.vitrin_dialog_hRecyclerView);
        View entry = child(entries, "خانه‌ای کنار دریا");
        assertTrue(texts(entry).containsAll(Arrays.asList("مریم سپهری", "نشر نمونه")));
        // Tapping a gallery entry both dismisses the dialog and opens that book.
        tap(entry);
        assertFalse(gallery.isShowing());
        assertEquals("book 105", opened());

        press(child(row(1, 0).findViewById(R.id.cat_items), "گلستان"));
        Dialog rowGallery = ShadowDialog.getLatestDialog();
        // The second long press must build a new dialog and not show the first one again.
        assertTrue(rowGallery != gallery && rowGallery.isShowing());
        assertTrue(texts(rowGallery.findViewById(R.id.vitrin_dialog_hRecyclerView)).contains("گلستان"));
        tap(rowGallery.findViewById(R.id.btnCloseDialogVitrin));
        assertFalse(rowGallery.isShowing());
        // "nothing" means the home fragment is still on top and no activity was started, so
        // closing the dialog opens nothing.
        assertEquals("nothing", opened());
    }

    @Test
    public void authorCarouselFollowsItsCentreAndOpensTheAuthorsList() {
        start();
        View row = row(2, 0);
        TextView name = row.findViewById(R.id.txt_author);
        TextView note = row.findViewById(R.id.txt_description);
        // Before any swipe, the name and note fields show the author at the carousel's centre,
        // which here is the first author.
        assertEquals("حافظ 1 کتاب", name.getText() + " " + note.getText());
        RecyclerView authors = row.findViewById(R.id.list_author);
        // The drag covers one item's width, enough to move the carousel's centre to the
        // neighbouring author.
        swipe(authors, authors.getChildAt(0).getWidth());
        Screens.waitUntil(() -> authors.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && name.getText().toString().equals("مریم سپهری"));
        assertEquals("2 کتاب", note.getText().toString());
        // After scrolling, a child's index no longer matches its adapter position, so the child
        // bound to position 1 is found by asking the list for each child's position.
        View centred = null;
        for (int i = 0; i < authors.getChildCount(); i++)
            if (authors.getChildAdapterPosition(authors.getChildAt(i)) == 1)
                centred = authors.getChildAt(i);
        tap(centred);
        assertEquals("list author-4 category مریم سپهری", opened());
    }

    @Test
    public void rowsRefilledWithOtherDataShowIt() {
        start();
        // Visiting these rows first creates and binds their holders, so refreshData must bind
        // holders that already show data.
        row(4, 0);
        row(1, 0);
        row(2, 0);
        Gson gson = new Gson();
        // Gson's lenient parsing accepts the unquoted names and single-quoted strings; each CatObj
        // pairs a row type used in the first test with data of that type.
        ArrayList<CatObj> rows = new ArrayList<>(Arrays.asList(
                new CatObj(4, gson.fromJson("{vitrin_id: 'v1', title: 'تازه‌ها', items: [{book_id: '201', title: 'کتاب یک'}, {book_id: '202', title: 'کتاب دو'}]}", Vitrin.class), 1),
                new CatObj(1, gson.fromJson("{vitrin_id: 'v2', title: 'رایگان', items: [{book_id: '203', title: 'کتاب سه', author: ''}]}", Vitrin.class), 2),
                new CatObj(2, gson.fromJson("{items: [{title: 'نویسنده یک', note: '۱ کتاب'}, {title: 'نویسنده دو', note: '۲ کتاب'}]}", AuthorCat.class), 3)));
        // The rows' holders are bound again, each to the new data of its type.
        ((VitrinAdapter) list().getAdapter()).refreshData(rows);
        Screens.idle();
        // Compared as sets, so the check does not depend on the order in which the carousel shows
        // the new books.
        assertEquals(new HashSet<>(Arrays.asList("کتاب یک", "کتاب دو")), new HashSet<>(texts(row(4, 0).findViewById(R.id.list_first))));
        assertEquals(Arrays.asList("کتاب سه"), texts(row(1, 0).findViewById(R.id.cat_items)));
        View author = row(2, 0);
        RecyclerView authors = author.findViewById(R.id.list_author);
        TextView name = author.findViewById(R.id.txt_author);
        TextView note = author.findViewById(R.id.txt_description);
        swipe(authors, authors.getChildAt(0).getWidth());
        Screens.waitUntil(() -> authors.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && name.getText().toString().startsWith("نویسنده"));
        // Whichever author ends up at the centre, the note must be that author's own note: the
        // first name goes with the first note and the second name with the second note.
        assertEquals(name.getText().toString().equals("نویسنده یک") ? "۱ کتاب" : "۲ کتاب", note.getText().toString());
    }

    // ---- helpers

    private void start() {
        // The wait ends only once the home fragment has a view with its list and the list has an
        // adapter, that is once the first reply has been shown.
        activity = Screens.startMain();
        Screens.waitUntil(() -> list() != null && list().getAdapter() != null);
    }

    private RecyclerView list() {
        // While the top fragment has no view yet, this gives null, and start()'s wait relies on
        // that.
        View view = Screens.current(activity).getView();
        return view == null ? null : view.findViewById(R.id.recycler);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        // Read straight from the adapter, so rows that are off screen count too.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++)
            types.add(list().getAdapter().getItemViewType(i));
        return types;
    }

    /** Scrolls the home list to the n-th row of the type and returns the row's view. */
    private View row(int type, int n) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) == type && n-- == 0) {
                list.scrollToPosition(i);
                // Idling after the scroll lets the list lay out and bind the row; before that,
                // findViewHolderForAdapterPosition gives null for it.
                Screens.idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        // Reached when the list has fewer than n + 1 rows of the type.
        throw new AssertionError("no row of type " + type);
    }

    /** What the last tap opened ("book ID", "list ID REFERER TITLE", "url URL" or "nothing"); goes back home. */
    private String opened() {
        Screens.idle();
        // Robolectric hands each started intent out once, so an intent read here cannot show up
        // again at a later check.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Fragment top = Screens.current(activity);
        if (top instanceof VitrinFrag)
            return started == null ? "nothing" : "url " + started.getDataString();
        // Going back before the result is returned means the next tap in the test starts from the
        // home tab again.
        activity.onBackPressed();
        Screens.idle();
        if (top instanceof BookDetailFrag)
            return "book " + top.getArguments().getString("EXTRA_BOOK_ID");
        assertTrue(top instanceof SubCategoryFrag);
        return "list " + top.getArguments().getString("EXTRA_CAT_ID") + " " + top.getArguments().getString("EXTRA_REFERER_TYPE")
                + " " + top.getArguments().getString("EXTRA_TITLE");
    }

    /** True when every shown book of the list has its loaded cover. */
    private static boolean covers(RecyclerView list, int image) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (!(((ImageView) list.getChildAt(i).findViewById(image)).getDrawable() instanceof BitmapDrawable))
                return false;
        // An empty list gives false, so a wait on covers() does not end before any book is laid
        // out.
        return list.getChildCount() > 0;
    }

    /** The shown child of the list that holds the text. */
    private static View child(RecyclerView list, String text) {
        // Only children that are laid out are searched, so the wanted item must be on screen.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty TextViews are skipped, so the positions in the lists the tests compare count only
        // texts that are shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private List<String> snackbars() {
        List<String> texts = new ArrayList<>();
        // Searches the whole window, so snackbars that are still shown from earlier steps are in
        // the list too.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view with this id is taken to be a TextView.
        if (view.getId() == R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /**
     * Pull-to-refresh: what the refresh layout calls once the user's pull has brought its spinner
     * to place (that spinner animation needs drawn frames, which Robolectric does not make).
     */
    private void pull() throws Exception {
        // The listener is a private field of SwipeRefreshLayout, read by reflection; it holds
        // whatever listener the home fragment set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(Screens.current(activity).getView().findViewById(R.id.refresh))).onRefresh();
    }

    private static void tap(View view) {
        // 50 ms stays under the long-press timeout, so the touch counts as a click.
        gesture(view, 0, 50);
    }

    private static void press(View view) {
        // 1000 ms goes past the long-press timeout, so the touch counts as a long press.
        gesture(view, 0, 1000);
    }

    private static void swipe(View view, float dx) {
        gesture(view, dx, 1000);
    }

    /**
     * A finger put on the window dx/2 left of the view's centre, moved to dx/2 right of it over the
     * time and lifted; then the frames run, drawing the view, for animations and ripples to end.
     */
    private static void gesture(View view, float dx, long ms) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at x 100 that is 200 wide has its centre at 200; with dx 200 the finger
        // goes down at 100 and comes up at 300.
        float x = at[0] + view.getWidth() / 2f - dx / 2, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten steps of ms / 10 each move the main looper's clock forward, so the long-press timer
        // fires during a press; move events are sent only when dx is not zero.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(ms / 10, TimeUnit.MILLISECONDS);
            if (dx != 0)
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        // At least 1×1, because Bitmap.createBitmap refuses a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms, about one second, in which animations, flings and ripples can run
        // to their end.
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** A server on this machine that answers its next requests, one each: {PatoghCode, PatoghMessage or null, body}. */
    private static ServerSocket replies(String[]... replies) throws Exception {
        // Port 0 takes a free port, and the socket listens on the loopback address only, with a
        // backlog of 10.
        ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // One thread answers the replies in order, one connection each, and then stops.
        new Thread(() -> {
            for (String[] reply : replies) {
                try (Socket c = server.accept()) {
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    // The request head is read byte by byte until the blank line that ends it.
                    while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n"))
                        head.write(in.read());
                    // Content-Length is read from the head so the request body can be read and
                    // dropped; without that header the whole head is left, parseInt throws, and
                    // the thread stops answering.
                    String length = head.toString("ISO-8859-1").replaceAll("(?is).*content-length: *(\\d+).*", "$1");
                    in.readNBytes(Integer.parseInt(length.trim()));
                    byte[] body = reply[2].getBytes(StandardCharsets.UTF_8);
                    // The message goes Base64 encoded, because the head is written in ISO-8859-1
                    // and the text is UTF-8; a null message leaves the PatoghMessage header out.
                    String headers = "HTTP/1.1 200 OK\r\nPatoghCode: " + reply[0] + "\r\n"
                            + (reply[1] == null ? "" : "PatoghMessage: " + Base64.getEncoder().encodeToString(reply[1].getBytes(StandardCharsets.UTF_8)) + "\r\n")
                            + "Content-Type: application/json\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
                    OutputStream out = c.getOutputStream();
                    out.write(headers.getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body);
                } catch (Exception e) {
                    // Any error, such as accept failing once the test closes the server, ends the
                    // thread, so the replies still left are never sent.
                    return;
                }
            }
        }).start();
        return server;
    }
}
