/*
 * Robolectric tests for the library home that MainActivity shows first, run against StandInServer.
 * Each test signs a fresh account up through post and signUp with the purchases it needs. It then
 * clears Hawk and builds the activity in open, which waits until the list has one row per purchase
 * and the refresh spinner has stopped. Small helpers find rows, tap views and idle the looper, and
 * nextStarted reads the next start from either the activity or the application shadow. post and
 * signUp are public static so the other screens' tests can make a signed-in session the same way,
 * and Screens.end tears each test down.
 */
package com.garsalio.patogh.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelio.GalleLioActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.presentation.audio.AudioListFragment;
import com.garsalio.patogh.presentation.auth.SignInTest;
import com.garsalio.patogh.presentation.main.MainActivity;
import com.garsalio.patogh.presentation.web.WebActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.radaee.reader.PDFGLViewAct;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The library home of presentation MainActivity (HomeFragment): the user's books from the server
 * stand-in, the filters, the downloads and the readers, the item menu and the web shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Both fields are set by open; userId names the account that open made, so later markPurchased
     * calls add books to the list this activity shows.
     */
    private MainActivity activity;
    private String userId;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() {
        // Every test signs up through post, so the server has to be running before open or signUp
        // is called.
        StandInServer.start();
    }

    /** Posts the request to the stand-in's ws/ws.php and gives its reply. */
    public static JsonObject post(String json) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The address is the base_url resource plus "ws/ws.php", so the requests go to whatever
        // server that resource points at.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.base_url) + "ws/ws.php").openConnection();
        // setDoOutput(true) makes the connection send the body as a POST instead of a GET.
        c.setDoOutput(true);
        // The try block closes the request body before the reply is read; the whole request is
        // written first.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read in full as UTF-8 and parsed as a JSON object, so a reply that is not
        // an object makes getAsJsonObject throw and the test fail.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs a new account up and in at the stand-in, keeps its session as sign-in does, and buys the products. */
    public static String signUp(String... purchases) throws Exception {
        // The mobile is "0936" plus a number from 1000000 to 9999999; for example nextInt giving
        // 234 yields 09361000234, so each run almost always registers a new number.
        String mobile = "0936" + (1000000 + new Random().nextInt(9000000));
        post("{\"type\":\"register\",\"mobile\":\"" + mobile + "\",\"firstname\":\"a\",\"lastname\":\"b\",\"password\":\"1234\"}");
        // The activation code is asked of StandInServer for that mobile, and the active_code reply
        // carries the user_id and token that become the session.
        JsonObject session = post("{\"type\":\"active_code\",\"user_id\":\"" + mobile + "\",\"code\":\"" + StandInServer.activationCode(mobile) + "\"}");
        String user = session.get("user_id").getAsString();
        // commit writes synchronously, so the token and user_id are in the cache before any
        // activity is built and reads them.
        SignInTest.cache().edit().putString("token", session.get("token").getAsString()).putString("user_id", user).commit();
        // Purchases are marked for the user id the server returned, not for the mobile.
        for (String product : purchases)
            StandInServer.markPurchased(user, product);
        return user;
    }

    private void open(String... purchases) throws Exception {
        userId = signUp(purchases);
        // Hawk is cleared so values put by earlier tests, such as saved pages and reading places,
        // do not carry over into this one.
        Hawk.deleteAll();
        activity = Screens.build(MainActivity.class, null).setup().get();
        // With no purchases this waits for 0 rows, which also needs the adapter to exist, since
        // rows gives -1 until then.
        Screens.waitUntil(() -> rows() == purchases.length && !home().getBinding().srHome.isRefreshing());
    }

    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostMainActivity);
        // The primary navigation fragment is the destination on screen; callers cast it, so a cast
        // fails if another destination is showing.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private HomeFragment home() {
        return (HomeFragment) shown();
    }

    private int rows() {
        RecyclerView list = activity.findViewById(R.id.rvHome);
        // -1 tells "no list or adapter yet" apart from an empty list, so a wait for 0 rows cannot
        // pass before the list is set up.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private View row(int i) {
        RecyclerView list = activity.findViewById(R.id.rvHome);
        // A RecyclerView binds view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition gives null and itemView throws. Rows past the
        // 1920-pixel height stay unbound.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The label of row i's button. */
    private String label(int i) {
        return ((TextView) row(i).findViewById(R.id.btnVitrine)).getText().toString();
    }

    private void tap(View view) {
        view.performClick();
        // Idling after the click runs the work the click posted before the test asserts.
        Screens.idle();
    }

    private Intent nextStarted() {
        // A start may be recorded on the activity's shadow or on the application's, so it waits
        // for either and takes the activity's first.
        Screens.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi NetworkInfo is set.
        shadowOf(cm).setActiveNetworkInfo(off ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** The dialog that a book's download reply opened, once it shows its rows. */
    private DialogFragment dialog() {
        // The dialog is a child of HomeFragment's fragment manager; the first DialogFragment found
        // there is taken, and the idle lets its rows bind.
        Screens.waitUntil(() -> home().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment d = (DialogFragment) home().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        Screens.idle();
        return d;
    }

    private RecyclerView dialogRows(DialogFragment d) {
        RecyclerView rv = d.getDialog().findViewById(R.id.rv);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Downloads the dialog's row i and waits until it is done. */
    private void download(DialogFragment d, int i) {
        View item = dialogRows(d).findViewHolderForAdapterPosition(i).itemView;
        tap(item.findViewById(R.id.ivDownload));
        // Done means the dialog has closed or the row's ViewAnimator vp shows child 2; the row is
        // found again on each check because the holder may be rebound.
        Screens.waitUntil(() -> !d.isAdded() || ((android.widget.ViewAnimator) dialogRows(d).findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.vp)).getDisplayedChild() == 2);
    }

    @Test
    public void listsTheUsersBooksKeepsThemOfflineAndReloads() throws Exception {
        // Two purchases give two rows before the network is turned off.
        open("1021", "1011");
        // offline the kept list shows, even after a purchase
        offline(true);
        // The purchase made while offline must not appear, since the refresh keeps showing the two
        // kept rows.
        StandInServer.markPurchased(userId, "1081");
        tap(activity.findViewById(R.id.layRefresh));
        assertEquals(2, rows());
        // the shortcuts need the network
        tap(activity.findViewById(R.id.layCart));
        assertEquals(activity.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        offline(false);
        tap(activity.findViewById(R.id.layRefresh));
        // Back online, the same refresh fetches the third purchase.
        Screens.waitUntil(() -> rows() == 3);
    }

    @Test
    public void emptyLibraryOffersTheStoreAndShortcutsOpenTheirPages() throws Exception {
        open();
        // With no books the store button shows, and the wait covers the list finishing its empty
        // load.
        Screens.waitUntil(() -> activity.findViewById(R.id.btnStore) != null && activity.findViewById(R.id.btnStore).isShown());
        String base = activity.getString(R.string.base_url);
        tap(activity.findViewById(R.id.btnStore));
        // Each shortcut starts a screen whose "url" extra is base_url plus its path, here "store",
        // then "cart", "profile" and "league".
        assertEquals(base + "store", nextStarted().getStringExtra("url"));
        tap(activity.findViewById(R.id.layCart));
        assertEquals(base + "cart", nextStarted().getStringExtra("url"));
        tap(activity.findViewById(R.id.layProfile));
        assertEquals(base + "profile", nextStarted().getStringExtra("url"));
        tap(activity.findViewById(R.id.layReadingLeague));
        Intent league = nextStarted();
        assertEquals(WebActivity.class.getName(), league.getComponent().getClassName());
        assertEquals(base + "league", league.getStringExtra("url"));
        // a page that ends with OK reloads the list
        StandInServer.markPurchased(userId, "1021");
        shadowOf(activity).receiveResult(league, Activity.RESULT_OK, null);
        Screens.waitUntil(() -> rows() == 1);
    }

    @Test
    public void searchAndFormatButtonsFilterTheList() throws Exception {
        open("1021", "1011", "1081");
        tap(activity.findViewById(R.drawable.ic_search));
        // The one-second idle lets the work posted after the search tap run before the format
        // buttons are used.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Of the three books, only one is a PDF.
        tap(activity.findViewById(R.id.btnPdf));
        Screens.waitUntil(() -> rows() == 1);
        // text filters within the format
        tap(activity.findViewById(R.id.btnEpub));
        // Switching to the EPUB format gives two rows.
        Screens.waitUntil(() -> rows() == 2);
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        EditText field = (EditText) child(toolbar, v -> v instanceof EditText);
        field.setText("حافظ");
        // Idling 800 ms runs any filtering delayed after the text change before the wait for one
        // row.
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        Screens.waitUntil(() -> rows() == 1);
        // the format's label drops the format; the title stays in the field and filters all formats
        String label = activity.getString(R.string.epub_books);
        tap(child(toolbar, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(label)));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Screens.waitUntil(() -> rows() == 1);
        assertEquals("حافظ", field.getText().toString());
        // the clear button, the toolbar's last view, empties the field and brings all the books back
        tap(toolbar.getChildAt(toolbar.getChildCount() - 1));
        Screens.waitUntil(() -> rows() == 3);
        assertEquals("", field.getText().toString());
        // a title typed with no format filters, and stays
        field.setText("حافظ");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Screens.waitUntil(() -> rows() == 1);
        assertEquals("حافظ", field.getText().toString());
    }

    /**
     * Only direct children of the toolbar are searched, and the first match is returned; the
     * AssertionError fails the test with a message instead of a null.
     */
    private static View child(ViewGroup toolbar, Predicate<View> which) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (which.test(toolbar.getChildAt(i)))
                return toolbar.getChildAt(i);
        throw new AssertionError("no such view in the toolbar");
    }

    @Test
    public void aPdfDownloadsThenOpensWithItsPasswordAtTheSavedPage() throws Exception {
        open("1021", "1011");
        // Tapping row 0's button on a book not yet downloaded opens the download dialog.
        tap(row(0).findViewById(R.id.btnVitrine));
        DialogFragment d = dialog();
        // The saved page is put before the download so the reader starts with GOTO_PAGE 2.
        Hawk.put("book:102", 2);
        download(d, 0);
        // the finished file opens in the PDF reader
        Intent pdf = nextStarted();
        assertEquals(PDFGLViewAct.class.getName(), pdf.getComponent().getClassName());
        assertEquals(2, pdf.getIntExtra("GOTO_PAGE", -1));
        assertTrue(new File(pdf.getStringExtra("PDFPath")).exists());
        PDFGLViewAct reader = Screens.build(PDFGLViewAct.class, pdf).setup().get();
        // The reader staying open after setup is taken as the file having opened with its
        // password.
        assertTrue("the password opens the file", !reader.isFinishing());
        // its row now reads "read"; the book not downloaded still reads "download"
        assertEquals(activity.getString(R.string.read), label(0));
        assertEquals(activity.getString(R.string.download), label(1));
        // and keeps it when the list comes from the server again
        Object shown = home().vitrineAdapter.getItems();
        tap(activity.findViewById(R.id.layRefresh));
        Screens.waitUntil(() -> home().vitrineAdapter.getItems() != shown);
        assertEquals(activity.getString(R.string.read), label(0));
        // the next tap opens the downloaded book at once
        tap(row(0).findViewById(R.id.btnVitrine));
        assertEquals(PDFGLViewAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEpubOpensAtTheSavedPlaceWhichIsSavedAgainOnChange() throws Exception {
        open("1011");
        // The saved place is put before the reader opens so it starts there.
        Hawk.put("epub:101", "{\"chapter\":0}");
        tap(row(0));
        download(dialog(), 0);
        GalleLioActivity reader = Screens.build(GalleLioActivity.class, nextStarted()).setup().get();
        // The reader's root view is the first child of the content view; its child 1 holds the
        // chapter text and its child 3 is tapped below.
        ViewGroup screen = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Chapter 1 of 1", ((TextView) screen.getChildAt(1)).getText().toString());
        // Deleting the key first proves that the tap wrote the place again.
        Hawk.delete("epub:101");
        tap(screen.getChildAt(3));
        assertEquals("{\"chapter\":0}", Hawk.get("epub:101"));
    }

    @Test
    public void anAudioBookDownloadsItsPartsAndPlaysInTheAudioList() throws Exception {
        open("1101");
        tap(row(0).findViewById(R.id.btnVitrine));
        DialogFragment d = dialog();
        // The audio book's dialog lists two parts.
        assertEquals(2, dialogRows(d).getAdapter().getItemCount());
        download(d, 0);
        assertEquals(activity.getString(R.string.hear), label(0));
        // Every media source reports a duration of 1000 ms and no preparation delay, so the shadow
        // MediaPlayer can prepare the downloaded part.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tapping the downloaded part's ivDone navigates to AudioListFragment.
        tap(dialogRows(d).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDone));
        Screens.waitUntil(() -> shown() instanceof AudioListFragment);
        assertEquals(activity.getString(R.string.kt_audio_list), activity.getTitle().toString());
        ViewGroup list = (ViewGroup) shown().getView();
        assertEquals(2, list.getChildCount());
        // The first part is playing and the second is not downloaded; each part's text is built
        // from the playing and not_downloaded string resources.
        assertEquals(activity.getString(R.string.playing, "بخش 1"), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.not_downloaded, "بخش 2"), ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void itemMenuOpensTheBooksPageOrRefreshes() throws Exception {
        open("1021");
        // A long click opens the item menu dialog, which dialog() finds in the child fragment
        // manager.
        row(0).performLongClick();
        Screens.idle();
        DialogFragment menu = dialog();
        tap(menu.getDialog().findViewById(R.id.btnAbout));
        // The about button opens base_url plus "book/102".
        assertEquals(activity.getString(R.string.base_url) + "book/102", nextStarted().getStringExtra("url"));
        // The second purchase is added before btnRemove, so reaching two rows shows that the list
        // was fetched again.
        StandInServer.markPurchased(userId, "1011");
        row(0).performLongClick();
        Screens.idle();
        tap(dialog().getDialog().findViewById(R.id.btnRemove));
        Screens.waitUntil(() -> rows() == 2);
    }

    @Test
    public void thePushTokenGoesToTheServerAndIsKept() throws Exception {
        open();
        // The listener is given an already finished Task carrying the token.
        new FcmTokenListener(home()).onComplete(Tasks.forResult("push-token-1"));
        String token = SignInTest.cache().getString("token", "");
        // The token is looked up on the server under the session token that signUp stored, and it
        // must also be kept in the cache as firebase_token.
        Screens.waitUntil(() -> "push-token-1".equals(StandInServer.pushToken(token))
                && "push-token-1".equals(SignInTest.cache().getString("firebase_token", "")));
    }
}
