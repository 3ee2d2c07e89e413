/*
 * Drives the library screen under Robolectric to check how downloaded books open and how reading
 * progress comes back. Books are seeded with LibraryFragTest.download, and MainActivity is started
 * with its controller kept. Tapping a row or a recent cover must start PDFViewAct or
 * ReadingActivity for a result. read then runs that reader as a real activity, finishes it and
 * hands its result back. This lets the tests watch the row's read percent, its progress bar and
 * the KEY_LAST_READ_BOOKS list in Hawk update.
 */
package com.garsalio.patogh.util.ui;

import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.confirm;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.download;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.indexOf;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.openLibrary;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.page;
import static com.garsalio.patogh.view.library.fragment.LibraryFragTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.garsalio.patogh.view.library.fragment.LibraryFrag;
import com.jalletec.widgets.progressbar.NumberProgressBar;
import com.orhanobut.hawk.Hawk;
import com.radaee.viewlib.PDFViewAct;

import ir.jalletec.db.tables.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.pageturner.activity.ReadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.StandInServer;

/**
 * Reading downloaded books: from a library page, from the recently read covers, and the checks
 * before a book opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BookUtilityTest {

    /**
     * Runs after every test, including one that failed, so Screens.end is always reached.
     */
    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void setUp() {
        // StandInServer.start runs before each test so the program's requests have a server to
        // answer them.
        StandInServer.start();
    }

    @Test
    public void booksOpenFromTheirPageWithTheStoredKeyAndTheReadPlaceIsKept() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        Book demo = download("104", "1042", "demo");
        Book epub = download("101", "1011", "epub");
        MainActivity main = start();
        LibraryFrag library = openLibrary(main);
        RecyclerView all = page(library, 0, 3);

        // The PDF opens in the PDF viewer; it turns one page and comes back.
        tap(all, pdf);
        IntentForResult viewer = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PDFViewAct.class.getName(), viewer.intent.getComponent().getClassName());
        // The default passed here is true, so a missing extra would also fail; the PDF must be
        // sent explicitly as not a demo.
        assertFalse(viewer.intent.getBooleanExtra("isDemo", true));
        read(main, viewer, "Next");
        // One turn leaves read_percent at 2 and pages count at 3; the bar's later 66 matches 2 of
        // 3 pages, rounded down.
        Screens.waitUntil(() -> rowOf(pdf).getRead_percent() == 2);
        assertEquals("3", rowOf(pdf).getPagesCount());
        // The first entry of the Hawk list is the book opened most recently, so the PDF's progress
        // must reach that list as well.
        assertEquals(2, lastRead().get(0).getRead_percent());
        // The bar refreshes after the row's data does, so the test polls it rather than reading it
        // once.
        Screens.waitUntil(() -> progress(all, pdf) == 66);

        // A demo goes to the same viewer, marked as a demo.
        tap(all, demo);
        viewer = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PDFViewAct.class.getName(), viewer.intent.getComponent().getClassName());
        assertTrue(viewer.intent.getBooleanExtra("isDemo", false));
        // Passing null closes the demo without turning a page.
        read(main, viewer, null);

        // The EPUB opens in the EPUB reader with the key store; its progress comes back.
        tap(all, epub);
        IntentForResult reader = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ReadingActivity.class.getName(), reader.intent.getComponent().getClassName());
        // The EPUB reader is started with request code 112, while a PDF opened from a cover uses
        // 110, as the next test checks.
        assertEquals(112, reader.requestCode);
        read(main, reader, null);
        // An EPUB closed without any turn still comes back as 100.
        Screens.waitUntil(() -> rowOf(epub).getRead_percent() == 100);
        assertEquals(100, lastRead().get(0).getRead_percent());

        // The covers show the last three books opened, newest first.
        assertEquals(epub, library.getView().findViewById(R.id.img_1).getTag());
        assertEquals(demo, library.getView().findViewById(R.id.img_2).getTag());
        assertEquals(pdf, library.getView().findViewById(R.id.img_3).getTag());
    }

    @Test
    public void aRecentCoverOpensItsBookAndTheReadPlaceIsKept() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        Book epub = download("101", "1011", "epub");
        // Seeding KEY_LAST_READ_BOOKS before start makes the covers show the PDF and then the
        // EPUB, without opening either one first.
        Hawk.put("KEY_LAST_READ_BOOKS", new ArrayList<>(List.of(pdf, epub)));
        MainActivity main = start();
        LibraryFrag library = openLibrary(main);

        // img_1 holds the first entry of the list, the PDF.
        library.getView().findViewById(R.id.img_1).performClick();
        IntentForResult viewer = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(110, viewer.requestCode);
        read(main, viewer, "Next");
        Screens.waitUntil(() -> rowOf(pdf).getRead_percent() == 2);
        assertEquals(2, lastRead().get(0).getRead_percent());

        library.getView().findViewById(R.id.img_2).performClick();
        IntentForResult reader = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ReadingActivity.class.getName(), reader.intent.getComponent().getClassName());
        read(main, reader, null);
        Screens.waitUntil(() -> rowOf(epub).getRead_percent() == 100);
        // Opening the EPUB moves it to the head of the list, ahead of the PDF opened just before
        // it.
        assertEquals(epub, lastRead().get(0));
        assertEquals(100, lastRead().get(0).getRead_percent());
    }

    @Test
    public void withoutWriteSettingsOrWithoutItsFileTheBookDoesNotOpen() throws Exception {
        Book pdf = download("102", "1021", "pdf");
        MainActivity main = start();
        LibraryFrag library = openLibrary(main);
        RecyclerView all = page(library, 0, 1);

        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED for OPSTR_WRITE_SETTINGS must make the tap show a SweetAlertDialog and
        // start no reader.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(all, pdf);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A key store that the program's password does not open opens nothing.
        File keys = new File(app.getDir("data", 0), "gollaby.keystore");
        // The program's key store is moved aside and replaced by one under a different password
        // that holds an entry for the same product; with that store in place, no reader may start.
        File saved = new File(keys.getPath() + ".saved");
        keys.renameTo(saved);
        KeyStoreSystem.storeKey(keys.getPath(), "another password", pdf.getProduct_id(), "x");
        tap(all, pdf);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Renaming the file back restores the program's store, so only the deleted file blocks the
        // next tap.
        saved.renameTo(keys);

        // With the file gone, the tap shows book_file_not_exist, and confirming it removes the
        // book's row from the library.
        new File(pdf.getFile_path()).delete();
        tap(all, pdf);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNotNull(find(main.getWindow().getDecorView(), main.getString(R.string.book_file_not_exist)));
        confirm();
        Screens.waitUntil(() -> rowOf(pdf) == null);
    }

    /**
     * Kept so that read can pause, stop, restart and resume MainActivity around the reader it
     * runs.
     */
    private ActivityController<MainActivity> controller;

    /** Starts MainActivity as Screens.startMain does, keeping its controller. */
    private MainActivity start() {
        controller = Screens.build(MainActivity.class, null).setup();
        Screens.idle();
        return controller.get();
    }

    private static void tap(RecyclerView list, Book b) {
        // findViewByPosition returns null for rows that are not laid out; the tall h1200dp screen
        // set in @Config keeps every seeded row laid out.
        list.getLayoutManager().findViewByPosition(indexOf(b)).findViewById(R.id.main).performClick();
        Screens.idle();
    }

    private static int progress(RecyclerView list, Book b) {
        return ((NumberProgressBar) list.getLayoutManager().findViewByPosition(indexOf(b))
                .findViewById(R.id.number_progress)).getProgress();
    }

    private static List<Book> lastRead() {
        return Hawk.get("KEY_LAST_READ_BOOKS");
    }

    /** Runs the started reader while the program waits, taps turn (if given) and closes it. */
    private void read(MainActivity main, IntentForResult started, String turn) {
        // MainActivity is paused and stopped as it would be behind the reader, so the result comes
        // back through restart and resume as it would on a device.
        controller.pause().stop();
        // The reader class is chosen from the intent's component name; any component other than
        // PDFViewAct is run as ReadingActivity.
        Class<? extends Activity> type = started.intent.getComponent().getClassName().equals(PDFViewAct.class.getName())
                ? PDFViewAct.class : ReadingActivity.class;
        if (type == PDFViewAct.class)
            assertTrue("the PDF is not open", PDFViewAct.ms_tran_doc.GetPageCount() > 0);
        Activity reader = Screens.build(type, started.intent).setup().get();
        assertFalse("the reader refused the book", reader.isFinishing());
        if (turn != null)
            find(reader.getWindow().getDecorView(), turn).performClick();
        reader.finish();
        controller.restart();
        // The reader's result code and intent are delivered to MainActivity as the answer to the
        // intent it started.
        shadowOf(main).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        controller.resume();
        // Idling runs the posted tasks, so rows and lists reflect the result before the caller
        // checks them.
        Screens.idle();
    }

    /** The view showing text in v, or null. */
    private static View find(View v, String text) {
        // The search is depth-first and matches a TextView whose whole text equals the target.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        // Children are tried in order, and the first subtree that holds a match is searched again
        // to return that match.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i), text) != null)
                return find(((ViewGroup) v).getChildAt(i), text);
        return null;
    }
}
