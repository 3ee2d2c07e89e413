/*
 * Robolectric tests that start MainActivity, bring up the profile tab through the bottom bar, and
 * drive login, sign-up, logout, the book lists, profile editing, password change and recovery
 * through their views, then check snackbars, Hawk keys and the intents that open a browser.
 * StandInServer answers the web calls; its idle() lets a test wait for pending replies, and
 * activationCode() supplies the code that finishes a sign-up. The static helpers accept either an
 * Activity or a View and advance the paused main looper, so posted layouts, animations and replies
 * run before each check. Screens.startMain begins each test and Screens.end closes it.
 */
package com.garsalio.patogh.view.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.profile.adapter.ProfileListAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.Item;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The profile tab and the account screens, driven from MainActivity against the server stand-in.
 * Its static helpers serve the tests of the other profile screens too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragTest {

    /**
     * JUnit runs this after every test, failed ones included, so each test leaves its teardown to
     * Screens.end.
     */
    @After
    public void end() throws Exception {
        Screens.end();
    }

    /** Waits while the clock moves on, so that layouts, animations and snackbars run. */
    public static void until(BooleanSupplier condition) {
        // Every poll first moves the main looper's clock on by 50 ms, so delayed posts run before
        // the condition is checked; shows() expects Screens.waitUntil to throw an AssertionError
        // when the condition never holds.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The view with the id in an activity's window or under a view. */
    public static <T extends View> T find(Object in, int id) {
        // Anything that is neither an Activity nor a View throws ClassCastException; a missing id
        // gives null; and the cast to T is unchecked, so a wrong T fails only where the caller
        // uses the result.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    /** Taps the view, or its child where it hands its listener on (MaterialRippleLayout). */
    public static void click(Object in, int id) {
        // Idling after the tap runs whatever the click posted, so the caller's next check sees its
        // effect.
        press(in, id);
        Screens.idle();
    }

    /** Taps as click does, but runs nothing after it: the replies to what it asks wait. */
    public static void press(Object in, int id) {
        // A ViewGroup without its own listener passes the tap to its first child; a plain View
        // without a listener still gets performClick, which then does nothing; an id that is not
        // found throws NullPointerException.
        View v = find(in, id);
        (v.hasOnClickListeners() || !(v instanceof ViewGroup) ? v : ((ViewGroup) v).getChildAt(0)).performClick();
    }

    /** Lets the main thread run for a second and until the server stand-in has answered. */
    public static void settle() {
        // This is wall-clock time, not looper time, so replies produced on other threads get a
        // real second to reach the main thread; both the second and StandInServer.idle() must hold
        // together.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end && StandInServer.idle());
    }

    /**
     * Sets the whole text at once without key events, so any listener on the field sees a single
     * change.
     */
    public static void type(Object in, int id, String text) {
        ((TextView) find(in, id)).setText(text);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    public static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    public static String string(int id) {
        // Resolved from the test application's resources, so expected messages follow the same
        // values the screens use.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits until a snackbar on the activity shows the text. */
    public static void shows(Activity a, String text) {
        // An AssertionError from until means the wait timed out; it is thrown again with every
        // snackbar text found, to show what appeared instead.
        try {
            until(() -> snacks(a.getWindow().getDecorView(), false).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("No snackbar \"" + text + "\" in " + snacks(a.getWindow().getDecorView(), false));
        }
    }

    /**
     * Depth-first walk: in becomes true at a Snackbar.SnackbarLayout and stays true for everything
     * below it, so only TextViews inside a snackbar are collected; callers start from the decor
     * view with false.
     */
    private static List<String> snacks(View v, boolean in) {
        List<String> texts = new ArrayList<>();
        in |= v instanceof Snackbar.SnackbarLayout;
        if (in && v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        // The instanceof check sits in the loop condition, so for a leaf view the body never runs
        // and the recursion ends.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts.addAll(snacks(((ViewGroup) v).getChildAt(i), in));
        }
        return texts;
    }

    /** Waits for the program to open a page outside (the browser) and gives its address. */
    public static String browser() {
        // A one-element array, because the lambda can write into it but cannot assign a local
        // variable.
        String[] url = {null};
        until(() -> {
            // getNextStartedActivity removes the intent it returns, so any non-VIEW intent seen
            // while waiting is used up and no later check can see it.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                url[0] = i.getDataString();
            }
            // Stops at the first ACTION_VIEW intent and returns its data string.
            return url[0] != null;
        });
        return url[0];
    }

    public static void waitFor(MainActivity a, Class<?> screen) {
        // isInstance also accepts subclasses of the expected screen.
        until(() -> screen.isInstance(Screens.current(a)));
    }

    public static int rows(Object in, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) find(in, list)).getAdapter();
        // Gives -1 while no adapter is attached, so a wait such as rows(...) == 0 cannot pass
        // before the list is set up.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The row, scrolled to and laid out. */
    public static View row(Object in, int list, int position) {
        ((RecyclerView) find(in, list)).scrollToPosition(position);
        // scrollToPosition only asks for a layout; the holder exists once the looper has run it,
        // and the assignment inside the condition keeps the last lookup.
        RecyclerView.ViewHolder[] holder = {null};
        until(() -> (holder[0] = ((RecyclerView) find(in, list)).findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** Taps a list row as a finger does, for lists that watch touches; never as a double tap. */
    public static void tap(Object in, int list, int position) {
        // Positions come from getLeft/getTop, which are relative to the RecyclerView, and the
        // events go to the RecyclerView itself, so the point lands at the middle of the row.
        View row = row(in, list, position);
        // A 500 ms pause puts an earlier tap beyond the platform's double-tap timeout, so a
        // gesture detector sees two separate taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share downTime t and arrive 50 ms apart at the same point, which reads as a
        // single short press.
        find(in, list).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        find(in, list).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    public static void openProfile(MainActivity a) {
        ((BottomBar) a.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_food);
        Screens.idle();
    }

    /** Waits until the profile tab shows a logged-in profile whose name starts with the text. */
    public static void profileShows(MainActivity a, String name) {
        // All four must hold: ProfileFrag is current, the exit icon and info layout (the logged-in
        // layout) are shown, and txt_name starts with the text; startsWith allows more text after
        // the first name.
        until(() -> Screens.current(a) instanceof ProfileFrag && a.findViewById(R.id.img_exit).isShown()
                && a.findViewById(R.id.layout_info).isShown() && text(a, R.id.txt_name).startsWith(name));
    }

    public static String newMobile() {
        // Gives 0939 plus seven zero-padded digits; for example nextInt giving 42 yields
        // 09390000042, so every sign-up in a run gets a mobile not yet used, apart from a
        // one-in-ten-million collision.
        return String.format("0939%07d", new Random().nextInt(10_000_000));
    }

    /** Opens SignUpFrag from the login on the profile tab and fills it. */
    private static void fillSignUp(MainActivity a, String first, String password, String repeat, String mobile) {
        // Needs the sign-up form on screen already; password and repeat are separate arguments so
        // a mismatch can be tested, while the last name is fixed.
        type(a, R.id.edt_fname, first);
        type(a, R.id.edt_lname, "نوری");
        type(a, R.id.edt_password, password);
        type(a, R.id.edt_re_password, repeat);
        type(a, R.id.edt_phone_or_mail, mobile);
        // The sign-up form's button has the same id as the login's register button; by now only
        // the form's button is found.
        click(a, R.id.btn_register);
    }

    private static void enterCode(MainActivity a, String code) {
        // Empty and wrong codes are passed on as they are, so the tests can check both the local
        // check and the server's refusal.
        type(a, R.id.edt_active_code, code);
        click(a, R.id.btn_active_code);
    }

    /** Signs a new account up on the profile tab and waits for its profile; gives its mobile. */
    public static String signUp(MainActivity a) {
        // A fresh mobile on each call keeps sign-ups in one test, such as logout followed by a new
        // user, from colliding.
        String mobile = newMobile();
        openProfile(a);
        click(a, R.id.btn_register);
        fillSignUp(a, "پدرام", "pass1", "pass1", mobile);
        // The activation field exists only after the server has accepted the registration.
        until(() -> a.findViewById(R.id.edt_active_code) != null);
        // The code comes from the server's own record for this mobile, so activation succeeds
        // without reading any message.
        enterCode(a, StandInServer.activationCode(mobile));
        profileShows(a, "پدرام");
        return mobile;
    }

    private static void tapCredit(MainActivity a) {
        // The credit text sits in txt_email as a Spanned; its first ClickableSpan is invoked
        // directly, so no touch or layout is needed. Text with no span throws
        // ArrayIndexOutOfBoundsException.
        TextView credit = a.findViewById(R.id.txt_email);
        ((Spanned) credit.getText()).getSpans(0, credit.length(), ClickableSpan.class)[0].onClick(credit);
        Screens.idle();
    }

    private static Dialog dialog() {
        // Robolectric's record of the most recently shown dialog, which is the one the previous
        // click opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loggedOutTabShowsTheLoginWithItsChecks() {
        // The tests share no activity; each one starts MainActivity afresh.
        MainActivity a = Screens.startMain();
        openProfile(a);
        // Logged out, the name field shows the login label and the child frame holds LoginFrag.
        assertEquals(string(R.string.login_user), text(a, R.id.txt_name));
        assertTrue(((ProfileFrag) Screens.current(a)).getChildFragmentManager()
                .findFragmentById(R.id.framelayout) instanceof LoginFrag);
        // The checks come in order: first an empty username, then an empty password, and only then
        // the server's refusal of the wrong password.
        click(a, R.id.btn_login);
        shows(a, string(R.string.error_username));
        type(a, R.id.edt_username, "09120000000");
        click(a, R.id.btn_login);
        shows(a, string(R.string.error_password));
        type(a, R.id.edt_password, "4321");
        click(a, R.id.btn_login);
        shows(a, "نام کاربری یا رمز عبور درست نیست");
        // After the refusal, IS_LOGIN still defaults to false.
        assertFalse(Hawk.get("IS_LOGIN", false));
        // The forgot-password link leaves the app through a VIEW intent rather than opening a
        // screen.
        click(a, R.id.txt_forgot_pass);
        assertTrue(browser().startsWith("https://shop.example/"));
    }

    /** The profile comes at once and uses the new user id: the credit link asks for its own page. */
    @Test
    public void loginShowsTheProfileOfTheNewUser() {
        MainActivity a = Screens.startMain();
        openProfile(a);
        type(a, R.id.edt_username, "09120000000");
        type(a, R.id.edt_password, "1234");
        click(a, R.id.btn_login);
        profileShows(a, "کاربر");
        // 1000 is the user id the server returns for this mobile; the credit link below has to
        // carry it.
        assertEquals("1000", Hawk.get("KEY_USERID"));
        assertEquals("09120000000", Hawk.get("KEY_USERNAME"));
        assertTrue(text(a, R.id.txt_email).startsWith(string(R.string.your_credit)));
        tapCredit(a);
        // The link's query ends with the new user's id, which shows the profile did not keep an
        // earlier id.
        assertTrue(browser().endsWith("pay/credit?user_id=1000"));
    }

    @Test
    public void signUpChecksItsFieldsAndTheCodeLogsIn() {
        MainActivity a = Screens.startMain();
        openProfile(a);
        // The register button on the login screen opens the sign-up form.
        click(a, R.id.btn_register);
        String mobile = newMobile();
        // Each fill breaks one field in turn: an empty first name, then a password repeat that
        // differs only in case, then a malformed mobile.
        fillSignUp(a, "", "pass1", "pass1", mobile);
        shows(a, string(R.string.error_fname));
        fillSignUp(a, "سارا", "Pass1", "pass1", mobile);
        // Pass1 against pass1 fails, so the repeat check is case-sensitive.
        shows(a, string(R.string.error_password_repeat));
        fillSignUp(a, "سارا", "pass1", "pass1", "09-x");
        shows(a, string(R.string.error_email_or_phone_validation_new));
        fillSignUp(a, "سارا", "pass1", "pass1", mobile);
        until(() -> a.findViewById(R.id.edt_active_code) != null);
        // An empty code is stopped locally; x reaches the server and gets its refusal message
        // back.
        enterCode(a, "");
        shows(a, string(R.string.error_active_code));
        enterCode(a, "x");
        shows(a, "کد فعال‌سازی درست نیست");
        enterCode(a, StandInServer.activationCode(mobile));
        profileShows(a, "سارا");
        assertTrue(Hawk.get("IS_LOGIN", false));
    }

    @Test
    public void logoutClearsTheUserAndShowsTheLogin() {
        MainActivity a = Screens.startMain();
        signUp(a);
        // Logout waits until the login field is back and the exit icon is hidden.
        click(a, R.id.img_exit);
        until(() -> a.findViewById(R.id.edt_username) != null && !a.findViewById(R.id.img_exit).isShown());
        assertFalse(Hawk.contains("KEY_USERID"));
        assertEquals(string(R.string.login_user), text(a, R.id.txt_name));
        // The alert_exit text must not appear as a snackbar on a plain logout.
        assertFalse(snacks(a.getWindow().getDecorView(), false).contains(string(R.string.alert_exit)));
    }

    /** Counters, the credit gate, the purchased, favorite and rate lists, and a row's book. */
    @Test
    public void profileShowsCountersCreditAndLists() throws Exception {
        MainActivity a = Screens.startMain();
        signUp(a);
        String user = Hawk.get("KEY_USERID");
        // Purchases are marked after sign-up, so the profile has to load them again.
        StandInServer.markPurchased(user, "1011");
        StandInServer.markPurchased(user, "1051");
        ((BottomBar) a.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_recents);
        openProfile(a);
        // Both the list and the txt_buyed counter must show the two marked books.
        until(() -> rows(a, R.id.recycler) == 2 && text(a, R.id.txt_buyed).equals("2"));
        assertEquals("40", text(a, R.id.txt_gosh));
        // With KEY_ANDROID_GOING_TO at "0", tapping the credit opens no browser.
        Hawk.put("KEY_ANDROID_GOING_TO", "0");
        tapCredit(a);
        // A real sleep lets any background reply arrive before idling; the check after it expects
        // no started activity at all.
        Thread.sleep(500);
        Screens.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String title = text(row(a, R.id.recycler, 0), R.id.txt_bookname);
        // Bookmarking a purchased row turns its icon into ic_is_favorite, and the favorites list
        // then holds just that book.
        click(row(a, R.id.recycler, 0), R.id.img_bookmark);
        until(() -> shadowOf(((ImageView) find(row(a, R.id.recycler, 0), R.id.img_bookmark)).getDrawable())
               .getCreatedFromResId() == R.drawable.ic_is_favorite);
        click(a, R.id.btn_favorite);
        until(() -> rows(a, R.id.recycler) == 1);
        assertEquals(title, text(row(a, R.id.recycler, 0), R.id.txt_bookname));
        // Removing the bookmark inside the favorites list empties that list.
        click(row(a, R.id.recycler, 0), R.id.img_bookmark);
        until(() -> rows(a, R.id.recycler) == 0);

        // The rated books use recycler_rate (three rows here), and the purchase list is hidden
        // while it shows.
        click(a, R.id.btn_wish_list);
        until(() -> rows(a, R.id.recycler_rate) == 3);
        assertFalse(a.findViewById(R.id.recycler).isShown());
        click(a, R.id.btn_purchased);
        until(() -> rows(a, R.id.recycler) == 2);
        // Tapping a row's main area opens BookDetailFrag.
        click(row(a, R.id.recycler, 1), R.id.main);
        waitFor(a, BookDetailFrag.class);
    }

    /**
     * A tab tapped while another's list is still coming shows only its own list and pages on from
     * page 2; a bookmark's reply that comes after the list changed leaves the new list alone; an
     * empty later page (the list shrank meanwhile) keeps the rows shown.
     */
    @Test
    public void bookListsKeepToTheLastRequest() throws Exception {
        MainActivity a = Screens.startMain();
        signUp(a);
        String user = Hawk.get("KEY_USERID");
        StandInServer.markPurchased(user, "1011");
        CallWeb web = new CallWeb(a);
        // Adds 22 favorites: for i < 10 the ids are 101 to 110, and for i from 10 to 21 they are
        // 191 + i, i.e. 201 to 212.
        for (int i = 0; i < 22; i++) {
            web.setFavorit(user, "fa", String.valueOf(i < 10 ? 101 + i : 191 + i), "add").toBlocking().first();
        }
        // press does not idle, so the purchased request is still pending when favorites are asked
        // for; only the favorites may be shown.
        press(a, R.id.btn_purchased);
        press(a, R.id.btn_favorite);
        // Twenty rows arrive first; showing row 19 asks for the next page, which brings the total
        // to 22.
        until(() -> rows(a, R.id.recycler) >= 20);
        row(a, R.id.recycler, 19);
        until(() -> rows(a, R.id.recycler) == 22);

        // Row 1 (102) is taken off the favorites; its reply comes to the purchased list (101).
        press(row(a, R.id.recycler, 1), R.id.img_bookmark);
        press(a, R.id.btn_purchased);
        // failed records any network-error snackbar seen during the wait, even one that has
        // disappeared by the end, and the second check catches one shown at the end.
        boolean[] failed = {false};
        long end = System.currentTimeMillis() + 1000;
        until(() -> {
            failed[0] |= snacks(a.getWindow().getDecorView(), false).contains(string(R.string.error_network));
            return rows(a, R.id.recycler) == 1 && System.currentTimeMillis() > end && StandInServer.idle();
        });
        assertFalse(failed[0] || snacks(a.getWindow().getDecorView(), false).contains(string(R.string.error_network)));
        // The purchased row's bookmark stays favorite; the late bookmark reply did not change it.
        assertEquals(R.drawable.ic_is_favorite, shadowOf(((ImageView) find(row(a, R.id.recycler, 0),
                R.id.img_bookmark)).getDrawable()).getCreatedFromResId());

        // Page 1 of 21 favorites is answered, then one is taken off elsewhere: page 2 is empty.
        // The main thread waits without running, so page 2 is asked for after the removal.
        press(a, R.id.btn_favorite);
        // A real sleep, then a wait on StandInServer.idle, lets page 1's reply arrive while the
        // main thread has not handled it yet.
        Thread.sleep(500);
        while (!StandInServer.idle()) {
            Thread.sleep(20);
        }
        // From 22 favorites, 102 was removed above and 103 is removed here, leaving 20, so page 2
        // comes back empty.
        web.setFavorit(user, "fa", "103", "del").toBlocking().first();
        until(() -> rows(a, R.id.recycler) >= 20);
        row(a, R.id.recycler, 19);
        settle();
        // The empty page 2 must leave the 20 rows already shown in place.
        assertEquals(20, rows(a, R.id.recycler));
    }

    /** After a logout, the next user's profile does not first show the last user's books. */
    @Test
    public void theNextUserSeesNoneOfTheLastUsersBooks() {
        MainActivity a = Screens.startMain();
        signUp(a);
        StandInServer.markPurchased(Hawk.get("KEY_USERID"), "1011");
        click(a, R.id.btn_purchased);
        until(() -> rows(a, R.id.recycler) == 1);
        click(a, R.id.img_exit);
        until(() -> a.findViewById(R.id.edt_username) != null && !a.findViewById(R.id.img_exit).isShown());
        // The same adapter instance is kept after logout; the observer records the item count on
        // each onChanged call.
        RecyclerView.Adapter<?> list = ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
        List<Integer> shown = new ArrayList<>();
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getItemCount());
            }
        });
        // Only full onChanged notifications are counted; a count of 1 would mean the previous
        // user's single book was shown again.
        signUp(a);
        settle();
        assertEquals(0, rows(a, R.id.recycler));
        assertFalse(shown.contains(1));
    }

    /** A row bound again to a book without formats shows none, not the last book's. */
    @Test
    public void aReusedRowShowsOnlyItsOwnFormats() {
        MainActivity a = Screens.startMain();
        // Both items are plain new Items; only the first is given a format.
        Item epub = new Item(), none = new Item();
        epub.setFormats("EPUB");
        ProfileListAdapter adapter = new ProfileListAdapter(a, new ArrayList<>(List.of(epub, none)), WebType.PRCHASTED_LIST);
        // A FrameLayout serves as the parent for inflation; view type 0.
        ProfileListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("EPUB", text(holder.itemView, R.id.txt_type));
        // Binding the same holder again to the item without a format must clear txt_type to an
        // empty string.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.txt_type));
    }

    /** The form fills from the server, picks keep their values, and saving stores the names. */
    @Test
    public void editProfileFillsPicksAndSaves() {
        MainActivity a = Screens.startMain();
        String mobile = signUp(a);
        // Index 3 of the state array matches the list position picked below.
        String state = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.state)[3];
        click(a, R.id.img_edit);
        // The form counts as filled from the server once the mobile field shows this account's
        // mobile.
        until(() -> text(a, R.id.edt_mobile_number).equals(mobile));
        click(a, R.id.layout_state);
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 3, 3);
        click(a, R.id.layout_sex);
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        click(a, R.id.layout_birthday);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("1370-3-13", text(a, R.id.txt_birthday));
        type(a, R.id.edt_name, "نگار");
        click(a, R.id.btn_submit);
        profileShows(a, "نگار");
        assertEquals("نگار", Hawk.get("KEY_FIRST_NAME"));
        // Saved again untouched, the state stays.
        for (int i = 0; i < 2; i++) {
            click(a, R.id.img_edit);
            until(() -> text(a, R.id.edt_name).equals("نگار"));
            assertEquals(state, text(a, R.id.txt_state));
            assertEquals(string(R.string.male), text(a, R.id.txt_sex));
            assertEquals("1370-3-13", text(a, R.id.txt_birthday));
            click(a, R.id.btn_submit);
            profileShows(a, "نگار");
        }
        // Gender is stored as its key, not its label.
        assertEquals("male", new CallWeb(a).getProfileInfo(Hawk.get("KEY_USERID"), "fa").toBlocking().first()
                .getResponse().getGender());
    }

    /** The password dialog's checks and the server's refusal, then logout from the edit screen. */
    @Test
    public void editProfileChangesPasswordAndLogsOut() {
        MainActivity a = Screens.startMain();
        signUp(a);
        click(a, R.id.img_edit);
        until(() -> text(a, R.id.edt_name).equals("پدرام"));
        click(a, R.id.layout_change_password);
        Dialog d = dialog();
        // An empty dialog fails the local check first; a mismatched new password follows; and only
        // then does a wrong old password reach the server.
        d.findViewById(R.id.txt_submit).performClick();
        shows(a, string(R.string.error_chenge_pass));
        ((TextView) d.findViewById(R.id.edt_new_pass)).setText("word2");
        ((TextView) d.findViewById(R.id.edt_rep_new_pass)).setText("word3");
        d.findViewById(R.id.txt_submit).performClick();
        shows(a, string(R.string.error_password_repeat));
        ((TextView) d.findViewById(R.id.edt_old_pass)).setText("nope");
        ((TextView) d.findViewById(R.id.edt_rep_new_pass)).setText("word2");
        d.findViewById(R.id.txt_submit).performClick();
        shows(a, "رمز عبور کنونی درست نیست");
        // The server's refusal still closes the dialog.
        assertFalse(d.isShowing());
        // Logging out from the edit screen goes back to ProfileFrag showing the login and removes
        // KEY_USERID.
        click(a, R.id.layout_exit);
        until(() -> Screens.current(a) instanceof ProfileFrag && a.findViewById(R.id.edt_username) != null);
        assertFalse(Hawk.contains("KEY_USERID"));
    }

    /** Pushed, as nothing opens it: a refused mobile shows the server's message, a known one succeeds. */
    @Test
    public void forgotPassSendsANewPassword() {
        MainActivity a = Screens.startMain();
        String mobile = signUp(a);
        // No button opens ForgotPassFrag, so it is pushed directly onto MainActivity.
        a.pushFragment(ForgotPassFrag.newInstance());
        waitFor(a, ForgotPassFrag.class);
        // An empty field fails locally, an unknown mobile gets the server's refusal, and the
        // signed-up mobile succeeds.
        click(a, R.id.txt_submit);
        shows(a, string(R.string.error_recover));
        type(a, R.id.edt_mobile, "09000000000");
        click(a, R.id.txt_submit);
        shows(a, "حسابی با این ایمیل یا شماره نیست");
        type(a, R.id.edt_mobile, mobile);
        click(a, R.id.txt_submit);
        shows(a, string(R.string.succes_recover_pass));
    }

    /** Pushed, as nothing opens it: the old sign-up checks its fields and registers. */
    @Test
    public void oldSignUpRegisters() {
        MainActivity a = Screens.startMain();
        // Pushed directly as well, since no button opens SignUpFragOld.
        a.pushFragment(SignUpFragOld.newInstance());
        waitFor(a, SignUpFragOld.class);
        // The checks run in order: username, a password repeat that differs in case, a missing
        // contact, an invalid contact.
        click(a, R.id.btn_register);
        shows(a, string(R.string.error_username));
        type(a, R.id.edt_username, "reader" + new Random().nextInt(1_000_000));
        type(a, R.id.edt_password, "Word1");
        type(a, R.id.edt_re_password, "word1");
        click(a, R.id.btn_register);
        shows(a, string(R.string.error_password_repeat));
        type(a, R.id.edt_re_password, "Word1");
        click(a, R.id.btn_register);
        shows(a, string(R.string.error_email_or_phone_need));
        type(a, R.id.edt_phone_or_mail, "x");
        click(a, R.id.btn_register);
        shows(a, string(R.string.error_email_or_phone_validation));
        // A valid mobile registers, and the server's message shows that an activation code was
        // sent.
        type(a, R.id.edt_phone_or_mail, newMobile());
        click(a, R.id.btn_register);
        shows(a, "کد فعال‌سازی برای شما فرستاده شد");
        assertTrue(Hawk.contains("KEY_USERID"));
        // or an e-mail alone
        Hawk.delete("KEY_USERID");
        type(a, R.id.edt_username, "reader" + new Random().nextInt(1_000_000));
        type(a, R.id.edt_phone_or_mail, "reader" + new Random().nextInt(1_000_000) + "@example.com");
        click(a, R.id.btn_register);
        until(() -> Hawk.contains("KEY_USERID"));
    }
}
