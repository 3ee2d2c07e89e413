/*
 * Drives MainActivity under Robolectric against StandInServer to check how it navigates and how it
 * is entered. It covers the bottom bar's tabs and their separate back stacks, the back-to-exit
 * window, push dialogs that come from stored preferences or from a notification intent's extras,
 * deep links that open a book or a book list, the push token upload and the first-run flag. Every
 * test starts the program through Screens or the private start helper, and moves time only by
 * running the paused main looper. Cleanup is left to Screens.end in the @After method.
 */
package com.garsalio.patogh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.fcm.MyFirebaseInstanceIDService;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.booklist.adapter.BookListAdapter;
import com.garsalio.patogh.view.category.CategoryFrag;
import com.garsalio.patogh.view.library.fragment.LibraryFrag;
import com.garsalio.patogh.view.profile.fragment.ProfileFrag;
import com.garsalio.patogh.view.search.fragment.SearchFrag;
import com.garsalio.patogh.view.vitrin.VitrinFrag;
import com.google.firebase.FirebaseApp;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Without this, the activities this test built and what StandInServer stored would carry over
     * into the next test run in the same sandbox.
     */
    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Test
    public void startsOnHomeAndEachTabOpensItsRoot() {
        MainActivity activity = Screens.startMain();
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        // Right after setup the home tab shows VitrinFrag. Each later selectTabWithId needs
        // Screens.idle so the fragment transaction runs before current reads the container.
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
        bar.selectTabWithId(R.id.bb_menu_favorites);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof CategoryFrag);
        bar.selectTabWithId(R.id.bb_menu_nearby);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof SearchFrag);
        bar.selectTabWithId(R.id.bb_menu_friends);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof LibraryFrag);
        bar.selectTabWithId(R.id.bb_menu_food);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof ProfileFrag);
        // Returning to the first tab closes the cycle and checks that it shows its root again
        // rather than staying on ProfileFrag.
        bar.selectTabWithId(R.id.bb_menu_recents);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
    }

    /**
     * The Robolectric application, used for preferences, strings, system services and the shadow
     * that records started activities.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Back pops the tab's stack; at the root it warns, and a second press closes the program.
     * Reselecting a tab clears its stack. The up button shows only below a root.
     */
    @Test
    public void backPopsThenWarnsThenCloses() {
        MainActivity activity = Screens.startMain();
        // Pushing a detail fragment onto the home tab's stack puts it one level below the root, so
        // the up arrow must appear.
        activity.pushFragment(BookDetailFrag.newInstance("101"));
        assertTrue(upShown(activity));
        activity.onBackPressed();
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
        assertFalse(upShown(activity));
        activity.pushFragment(BookDetailFrag.newInstance("101"));
        // Reselecting the tab already shown must drop the pushed BookDetailFrag, which leaves the
        // root and hides the up arrow.
        tab(activity, R.id.bb_menu_recents);
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
        assertFalse(upShown(activity));
        // The first press at a root does not finish the activity; it must show the alert_exit text
        // somewhere visible, found by walking the window's view tree.
        activity.onBackPressed();
        Screens.idle();
        assertTrue(shows(activity, activity.getString(R.string.alert_exit)));
        assertFalse(activity.isFinishing());
        // The second press comes with no looper time in between, so it falls inside the exit
        // window and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Each tab keeps its own stack, and the exit window lasts one second. */
    @Test
    public void stacksArePerTabAndTheExitWindowLapses() {
        MainActivity activity = Screens.startMain();
        tab(activity, R.id.bb_menu_favorites);
        // The detail fragment goes onto the category tab's stack, and switching to home next must
        // not carry it over.
        activity.pushFragment(BookDetailFrag.newInstance("101"));
        tab(activity, R.id.bb_menu_recents);
        assertFalse(upShown(activity));
        activity.onBackPressed();
        // Moving the looper clock 1001 ms, just past the one-second window, makes the next press
        // count as a first press again, so isFinishing stays false.
        later(1001);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back on the category tab, its own stack still holds the detail page, so the up arrow
        // shows and back pops to CategoryFrag.
        tab(activity, R.id.bb_menu_favorites);
        assertTrue(Screens.current(activity) instanceof BookDetailFrag);
        assertTrue(upShown(activity));
        activity.onBackPressed();
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof CategoryFrag);
    }

    /** A push stored in the preferences shows its dialog after the wait, once; "start" on a book push opens the book. */
    @Test
    public void storedPushShowsItsDialogOnce() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Written with commit before the activity starts, so the values are in place when
        // MainActivity is set up; isUpdatePush 1 marks a pending push and value carries book id
        // 101.
        prefs.edit().putInt("isUpdatePush", 1).putString("type", "book").putString("title", "کتاب تازه")
                .putString("message", "دیوان حافظ رسید").putString("value", "101").commit();
        MainActivity activity = Screens.startMain();
        // There is no dialog right after setup because the push dialog is delayed; pushDialog
        // advances the clock 2000 ms to let it appear.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = pushDialog();
        assertEquals("کتاب تازه", text(dialog.getWindow().getDecorView(), R.id.txtTitleDialogPush));
        assertEquals("دیوان حافظ رسید", text(dialog.getWindow().getDecorView(), R.id.txtMessageDialogPush));
        dialog.findViewById(R.id.btnStartPush).performClick();
        assertFalse(dialog.isShowing());
        // The book page fills its title from StandInServer's reply, so this polls until the detail
        // fragment shows that title.
        Screens.waitUntil(() -> bookShown(activity, "دیوان حافظ"));
        // Once shown, the push is marked done by setting isUpdatePush to 0, which is why the
        // second start below shows no dialog even after the same wait.
        assertEquals(0, prefs.getInt("isUpdatePush", -1));
        // Clearing the recorded dialogs keeps getLatestDialog from returning the first activity's
        // dialog.
        ShadowDialog.reset();
        Screens.startMain();
        later(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A push from a notification's extras: "start" on an update opens the store page, or warns
     * offline; on a category it opens the list of value_fcm over value; a message has no "start".
     */
    @Test
    public void notificationPushActsByType() {
        start(push("update"));
        pushDialog().findViewById(R.id.btnStartPush).performClick();
        Intent store = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        // Where no store app opens market links, the tap only closes the dialog.
        shadowOf((Application) context).checkActivities(true);
        start(push("update"));
        Dialog update = pushDialog();
        update.findViewById(R.id.btnStartPush).performClick();
        shadowOf((Application) context).checkActivities(false);
        assertFalse(update.isShowing());

        // The category push carries two ids. The list expected here, 108 and 109, is the one for
        // category 3 (the value_fcm extra), the same list that the c/3 deep link gives.
        MainActivity activity = start(push("category").putExtra("value", "1").putExtra("value_fcm", "3"));
        pushDialog().findViewById(R.id.btnStartPush).performClick();
        assertEquals(List.of("108", "109"), listedIds(activity));
        // The list screen's title is the push's title extra, which the push helper sets.
        assertEquals("عنوان", text(Screens.current(activity).getView(), R.id.txt_title));

        activity = start(push("message"));
        Dialog dialog = pushDialog();
        // A message push hides the start button and relabels cancel with the allow string;
        // cancelling leaves home in place.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnStartPush).getVisibility());
        assertEquals(context.getString(R.string.allow), text(dialog.getWindow().getDecorView(), R.id.btnCancelPush));
        dialog.findViewById(R.id.btnCancelPush).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Screens.current(activity) instanceof VitrinFrag);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected and the active network is cleared, so
        // per-type queries and active-network queries of ConnectivityManager both report no
        // connection.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = start(push("update"));
        pushDialog().findViewById(R.id.btnStartPush).performClick();
        Screens.idle();
        // Offline, the start button must show the no_internet_connection text and start no
        // activity, the store intent included.
        assertTrue(shows(activity, context.getString(R.string.no_internet_connection)));
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }

    /** A link /x/b/<id> on the program's host starts the program on that book. */
    @Test
    public void deepLinkOpensTheBook() {
        Intent link = link("b/101");
        // Resolving the link through the package manager checks that the manifest's intent filter
        // routes it to MainActivity, which building the activity directly would not check.
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity activity = start(link);
        // The book opens after a delay, so 1500 ms of looper time pass before polling for its
        // title.
        later(1500);
        Screens.waitUntil(() -> bookShown(activity, "دیوان حافظ"));
    }

    /** /x/c, /x/a and /x/p list a category's, an author's and a publisher's books; other paths do nothing. */
    @Test
    public void deepLinksToListsAndOtherPaths() {
        assertEquals(List.of("108", "109"), listedIds(linked("c/3")));
        assertEquals(List.of("103"), listedIds(linked("a/3")));
        assertEquals(List.of("103", "104", "106", "108"), listedIds(linked("p/2")));
        // A b link without an id, and the unknown q path, both leave the home tab showing.
        assertTrue(Screens.current(linked("b")) instanceof VitrinFrag);
        assertTrue(Screens.current(linked("q/101")) instanceof VitrinFrag);
    }

    /**
     * The push service and MainActivity post a token they are handed as gcm_token, and the server
     * stores it; the service is declared for its action and FirebaseApp runs on the resources' options.
     */
    @Test
    public void pushTokenReachesTheServer() {
        // FirebaseApp must have been initialised with the application id from the google_app_id
        // resource.
        assertEquals(context.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        // The package is set so the action resolves only within this program, where the service
        // must be declared for it.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                context.getPackageManager().resolveService(event, 0).serviceInfo.name);
        StandInServer.start();
        // sui identifies this installation to the server; StandInServer.pushToken looks the stored
        // token up by it.
        String sui = AppHelper.getSui(context);
        // setupService creates the service and runs onCreate. The token is posted asynchronously,
        // so the check polls the server.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).sendTokn("token-of-service");
        Screens.waitUntil(() -> "token-of-service".equals(StandInServer.pushToken(sui)));
        // The second token replaces the first under the same sui, which shows that MainActivity's
        // own sendTokn reaches the server as well.
        Screens.startMain().sendTokn("token-of-main");
        Screens.waitUntil(() -> "token-of-main".equals(StandInServer.pushToken(sui)));
    }

    /** The first start shows home and stores KEY_FIRST_RUN. */
    @Test
    public void firstRunIsStored() {
        // Before any start the key is unset, so the default true comes back; after the start it
        // must read false.
        assertTrue(Hawk.get("KEY_FIRST_RUN", true));
        MainActivity activity = Screens.startMain();
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
        assertFalse(Hawk.get("KEY_FIRST_RUN", true));
    }

    /**
     * Builds MainActivity from a given intent through Screens.build so it is closed at the test's
     * end. StandInServer starts first so that requests made during setup have a server to reach.
     */
    private MainActivity start(Intent intent) {
        StandInServer.start();
        MainActivity activity = Screens.build(MainActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    /** A notification's launch of the program with a push of this type. */
    private Intent push(String type) {
        // FLAG_ACTIVITY_NEW_TASK and the type, title and message extras mimic a notification's
        // launch; callers add value and value_fcm as needed.
        return new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("type", type).putExtra("title", "عنوان").putExtra("message", "پیام");
    }

    private Intent link(String path) {
        // The host comes from the deep_link_host resource, so the link matches the host the
        // program registers. BROWSABLE is added as a browser would add it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + context.getString(R.string.deep_link_host) + "/x/" + path))
                .addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** The program started on the link, after its wait. */
    private MainActivity linked(String path) {
        MainActivity activity = start(link(path));
        later(1500);
        return activity;
    }

    /** The push dialog, once its wait has passed. */
    private static Dialog pushDialog() {
        // 2000 ms of looper time let the delayed dialog appear. If no dialog was shown,
        // getLatestDialog gives null and the next line throws.
        later(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The ids of the books that the book list on screen shows, once it has them, sorted. */
    private static List<String> listedIds(MainActivity activity) {
        // The list fills from StandInServer's reply, so this waits until the current fragment is a
        // SubCategoryFrag with a view, an adapter and at least one row, instead of reading an
        // empty adapter.
        Screens.waitUntil(() -> Screens.current(activity) instanceof SubCategoryFrag && Screens.current(activity).getView() != null
                && ((RecyclerView) Screens.current(activity).getView().findViewById(R.id.recycler)).getAdapter() != null
                && ((RecyclerView) Screens.current(activity).getView().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        BookListAdapter adapter = (BookListAdapter) ((RecyclerView) Screens.current(activity).getView().findViewById(R.id.recycler)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            ids.add(adapter.getBookId(i));
        // Natural order keeps the assertions independent of the server's row order; 109 and 108
        // come out as 108, 109 either way.
        ids.sort(null);
        return ids;
    }

    private static boolean bookShown(MainActivity activity, String title) {
        Fragment f = Screens.current(activity);
        // True only once the detail fragment has a view and its book name field holds the expected
        // title, meaning its data has arrived.
        return f instanceof BookDetailFrag && f.getView() != null && title.equals(text(f.getView(), R.id.txt_book_name));
    }

    private static boolean upShown(MainActivity activity) {
        // Idling first lets pending fragment transactions update the action bar before its display
        // options are read.
        Screens.idle();
        // Only the DISPLAY_HOME_AS_UP bit is tested, since other display flags may be set at the
        // same time.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private static void tab(MainActivity activity, int id) {
        // Clicks the tab view as a user would; this is how the tests reselect a tab that is
        // already selected.
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    private static void later(long millis) {
        // Advances the paused main looper's clock and runs every task due within that span, so
        // postDelayed work fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no such view exists.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a shown view of the activity's window reads the text. */
    private static boolean shows(MainActivity activity, String text) {
        // Searches from the decor view so that snackbars and toolbar text count as well as the
        // fragment's layout.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the walk stops there; text that is present but
        // GONE or INVISIBLE does not count.
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        // Depth-first over the children, returning on the first match.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
