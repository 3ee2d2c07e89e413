/*
 * Exercises the categories tab: loading the tree, opening a child level, opening a leaf's book
 * list, and the messages for an empty tree and for failed requests. Tests steer requests by
 * rewriting InitMain.baseUrl: they append a path segment so requests fail, or point it at a local
 * HttpServer that answers as the test needs. The public helpers are shared with the book list
 * tests. openTab selects the tab, tap finds a row by its title and clicks its image, row scrolls
 * and lays out a position so its view can be read, and snackbars records snackbar texts for errors
 * to filter.
 */
package com.garsalio.patogh.view.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.base.App;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.jalletec.webservice.api.InitMain;
import com.roughike.bottombar.BottomBar;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The categories tab: the tree's levels, its leaves and its error messages. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragTest {

    @After
    public void end() throws Exception {
        // Screens.end runs after every test, including those that changed InitMain.baseUrl or
        // built their own controller.
        Screens.end();
    }

    @Test
    public void categoriesTabShowsTheTopLevel() {
        MainActivity activity = Screens.startMain();
        List<String> snackbars = snackbars(activity);
        openTab(activity);
        // The tree arrives asynchronously, so the test waits for the first rows.
        Screens.waitUntil(() -> rows(activity).size() > 0);
        assertEquals(List.of("ادبیات (5)", "تاریخ (3)", "کودک و نوجوان (2)", "دفترهای سال (21)"),
                rows(activity));
        // Once loaded, the tree is kept in App, which is what later levels read.
        assertNotNull(App.getJsonObjectCategory());
        // An empty errors list means no snackbar with a message appeared.
        assertEquals(List.of(), errors(snackbars));
    }

    @Test
    public void categoryWithChildrenOpensItsLevelFromTheKeptTree() {
        MainActivity activity = Screens.startMain();
        List<String> snackbars = snackbars(activity);
        openTab(activity);
        Screens.waitUntil(() -> rows(activity).size() > 0);
        // From here on a request for the tree would fail and show the network error.
        InitMain.baseUrl += "gone/";
        // The tap still works with the broken URL, which shows that the child level is built from
        // the tree kept in App without a request.
        tap(activity, "تاریخ");
        assertTrue(Screens.current(activity) instanceof CategoryFrag);
        assertEquals(List.of("تاریخ ایران (2)", "تاریخ جهان (1)"), rows(activity));
        activity.onBackPressed();
        Screens.idle();
        // Back returns to the four top-level rows.
        assertEquals(4, rows(activity).size());
        // With the URL broken, any request would have shown the network error; none appeared, so
        // nothing was fetched.
        assertEquals(List.of(), errors(snackbars));
    }

    @Test
    public void leafOpensItsBookListWithoutAnError() {
        MainActivity activity = Screens.startMain();
        List<String> snackbars = snackbars(activity);
        openTab(activity);
        Screens.waitUntil(() -> rows(activity).size() > 0);
        tap(activity, "ادبیات");
        tap(activity, "رمان");
        // A category with no children opens the book list screen instead of another level.
        assertTrue(Screens.current(activity) instanceof SubCategoryFrag);
        View list = Screens.current(activity).getView();
        assertEquals("رمان", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        // The header's subtitle shows the number of books in the leaf.
        assertEquals("2 کتاب", ((TextView) list.findViewById(R.id.txt_sub_title)).getText().toString());
        // The header image loads asynchronously, so the test waits until it is set.
        Screens.waitUntil(() -> ((ImageView) list.findViewById(R.id.img)).getDrawable() != null);
        assertEquals(List.of(), errors(snackbars));
    }

    @Test
    public void emptyTreeShowsNoCategoryAndFailureShowsNetworkError() throws Exception {
        MainActivity activity = Screens.startMain();
        List<String> snackbars = snackbars(activity);
        // The original base URL is kept so the second half can target the standard server again.
        String standIn = InitMain.baseUrl;
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            // Every path gets a 200 reply whose response object is empty: a successful answer that
            // holds no categories.
            byte[] body = "{\"response\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            InitMain.baseUrl = "http://localhost:" + empty.getAddress().getPort() + "/";
            openTab(activity);
            // The empty answer gives the no-category snackbar and not the network error.
            Screens.waitUntil(() -> snackbars.contains(activity.getString(R.string.alert_no_cat_exist)));
            // An empty answer does not store a tree in App.
            assertNull(App.getJsonObjectCategory());
            assertEquals(List.of(), rows(activity));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            empty.stop(0);
        }
        // The stand-in answers an unknown path with a plain-text 404 page. The search tab sends
        // nothing when it comes back.
        InitMain.baseUrl = standIn + "gone/";
        ((BottomBar) activity.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_nearby);
        // Idling lets the switch to the other tab finish, so opening the categories tab again
        // sends a new request.
        Screens.idle();
        openTab(activity);
        // This time the request reaches the unknown path, and the failure shows the network error.
        Screens.waitUntil(() -> snackbars.contains(activity.getString(R.string.error_network)));
        assertEquals(List.of(), rows(activity));
    }

    @Test
    public void aFailureThatComesAfterTheScreenIsGoneIsDropped() throws Exception {
        StandInServer.start();
        // The test builds its own controller so it can destroy the activity while the request is
        // still waiting.
        ActivityController<MainActivity> controller = Screens.build(MainActivity.class, null).setup();
        Screens.idle();
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger(), answered = new AtomicInteger();
        // The test waits on asked for the request to arrive, counts down release to let the reply
        // go, and then waits on answered.
        HttpServer slow = Screens.slowServer(release, asked, answered);
        try {
            InitMain.baseUrl = "http://localhost:" + slow.getAddress().getPort() + "/";
            openTab(controller.get());
            // The activity is destroyed only after the request has reached the server, so the
            // reply is certain to arrive after the screen is gone.
            Screens.waitUntil(() -> asked.get() == 1);
            // The program is closed while the tree is on its way; then the request fails.
            controller.pause().stop().destroy();
            // Releasing the latch lets the held request finish after the screen is gone.
            release.countDown();
            Screens.waitUntil(() -> answered.get() == 1);
            // After the answer, a further second passes so that the late result has time to reach
            // the code before the check.
            long settled = System.currentTimeMillis() + 1000;
            Screens.waitUntil(() -> System.currentTimeMillis() > settled);
        } finally {
            // Counting down again frees the held handler if the test failed before the first
            // release; on a latch already at zero this does nothing.
            release.countDown();
            slow.stop(0);
        }
        // The late result leaves App without a tree.
        assertNull(App.getJsonObjectCategory());
    }

    // ---- helpers, also used by the book list's tests

    public static void openTab(MainActivity activity) {
        ((BottomBar) activity.findViewById(R.id.bottomBar)).selectTabWithId(R.id.bb_menu_favorites);
        // Idling lets the tab switch and its fragment transaction run before callers read the
        // screen.
        Screens.idle();
    }

    /** Taps the image of the category row with this title (the tap target). */
    public static void tap(MainActivity activity, String title) {
        RecyclerView list = Screens.current(activity).getView().findViewById(R.id.list);
        // Positions are read through row, so each is scrolled into view before its title is
        // compared.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without a title view are passed over.
            TextView t = row.findViewById(R.id.title);
            if (t != null && t.getText().toString().equals(title)) {
                // The image is the row's tap target, so clicking the title would not open the
                // category.
                row.findViewById(R.id.img).performClick();
                Screens.idle();
                return;
            }
        }
        // An AssertionError that names the title fails the test when no row matches.
        throw new AssertionError("no category " + title);
    }

    /** Each category row of the current level as "title (count)". */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = Screens.current(activity).getView().findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // With no adapter yet, the result is an empty list, which the empty-tree and failure
        // checks rely on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Each kept row joins title and desc with a space, so a row whose desc is "(5)" reads
            // "title (5)".
            if (row.findViewById(R.id.title) != null)
                rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                        + ((TextView) row.findViewById(R.id.desc)).getText());
        }
        return rows;
    }

    /** The row at an adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; the idle and the explicit layout with the
        // current bounds make the row bind, which lets findViewHolderForAdapterPosition return it.
        list.scrollToPosition(position);
        Screens.idle();
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // If the position still has no bound holder, this throws a NullPointerException and not an
        // assertion error.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the snackbars shown from now on, in order. */
    public static List<String> snackbars(MainActivity activity) {
        // The returned list keeps filling as snackbars appear, so tests hold it and read it later.
        List<String> shown = new ArrayList<>();
        ((CoordinatorLayout) activity.findViewById(R.id.snackbar_action)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // A child that is not a snackbar has no snackbar_text and is ignored.
                        TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                        if (text != null)
                            shown.add(text.getText().toString());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // setOnHierarchyChangeListener holds one listener, so a later call on the same activity
        // leaves only the newest list recording.
        return shown;
    }

    /** The shown snackbars with a message (the waiting ones have none in snackbar_text). */
    public static List<String> errors(List<String> snackbars) {
        // Copying gives a snapshot, so the recorder list keeps growing unaffected by the removal
        // below.
        List<String> errors = new ArrayList<>(snackbars);
        // Snackbars with empty text are the waiting ones and count as no error.
        errors.removeIf(String::isEmpty);
        return errors;
    }
}
