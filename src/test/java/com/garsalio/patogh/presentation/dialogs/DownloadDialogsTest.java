/*
 * Shows DownloadSingleDialog on a fresh LoginActivity with one DownloadListItem whose URL is
 * base_url plus a StandInServer path. The dialog uses AppModule's fetch instance. Each test checks
 * what a tap does to the item's state, to the row's ViewFlipper, to files in the record's book
 * folder and to the onItemClick callback, whose items are collected in opened.
 */
package com.garsalio.patogh.presentation.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ViewFlipper;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.common.hilt.AppModule;
import com.garsalio.patogh.common.utils.FileUtilsKt;
import com.garsalio.patogh.domain.model.local.DownloadListItem;
import com.garsalio.patogh.domain.model.response.BookResponse;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The single-file download dialog on a BaseActivity, downloading from the server stand-in: a row's
 * download, a failed one, and "done" on a downloaded row.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The record's uniqueFolderName decides both the book folder and the temporary download folder
     * the tests inspect.
     */
    private final BookResponse.Record record = new BookResponse.Record("p1", "7", "Book", "",
            BookResponse.Record.BookFormat.pdf, "", null, false);
    private final List<DownloadListItem> opened = new ArrayList<>();
    private DownloadSingleDialog dialog;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() {
        StandInServer.start();
    }

    /** Shows the dialog with one row of the stand-in's path, in the state given. */
    private DownloadListItem show(String path, DownloadListItem.States state) {
        // Joining R.string.base_url with the path sends the download to the server started in
        // start.
        DownloadListItem item = new DownloadListItem(1, "Book", app.getString(R.string.base_url) + path, 0, state, 2);
        LoginActivity activity = Screens.build(LoginActivity.class, null).setup().get();
        dialog = new DownloadSingleDialog();
        dialog.setRecord(record);
        dialog.setItems(List.of(item));
        dialog.setFetch(AppModule.INSTANCE.fetch(app));
        dialog.setOnItemClick(it -> {
            opened.add(it);
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "download");
        Screens.idle();
        return item;
    }

    private View row() {
        // The dialog holds a single item, so its row is the RecyclerView's first child.
        return dialog.getBinding().rv.getChildAt(0);
    }

    private int shownState() {
        // The index of the ViewFlipper's displayed child matches the state's getIndex.
        return ((ViewFlipper) row().findViewById(R.id.vp)).getDisplayedChild();
    }

    private File bookFile(String name) {
        return new File(FileUtilsKt.getBookFolder(app, record.uniqueFolderName()), name);
    }

    @Test
    public void rowDownloadsIntoTheBookFolder() {
        DownloadListItem item = show("image/336699.png", DownloadListItem.States.btn);
        row().findViewById(R.id.ivDownload).performClick();
        // The click switches the item to loading at once, before any bytes arrive.
        assertEquals(DownloadListItem.States.loading, item.getState());

        // The download finishes asynchronously. After it ends, progress is 100 and the file sits
        // in the book folder, not in the temporary folder under the cache dir.
        Screens.waitUntil(() -> item.getState() == DownloadListItem.States.downloaded);
        assertEquals(100, item.getProgress());
        assertEquals(DownloadListItem.States.downloaded.getIndex(), shownState());
        assertTrue(bookFile("336699.png").length() > 0);
        assertFalse(new File(app.getCacheDir(), "download/temp/" + record.uniqueFolderName() + "/336699.png").exists());
        // A finished download opens its file.
        assertEquals(List.of(item), opened);
    }

    @Test
    public void failedDownloadPutsTheButtonBack() {
        DownloadListItem item = show("download/none.zip", DownloadListItem.States.btn);
        row().findViewById(R.id.ivDownload).performClick();

        // The path has nothing behind it on the server, so the wait is for the problem toast.
        // After it, the row shows the button again, no file is left and nothing is opened.
        Screens.waitUntil(() -> app.getString(R.string.download_has_problem).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DownloadListItem.States.btn, item.getState());
        assertEquals(DownloadListItem.States.btn.getIndex(), shownState());
        assertFalse(bookFile("none.zip").exists());
        assertTrue(opened.isEmpty());
    }

    @Test
    public void doneOpensTheRowWithoutDownloading() {
        DownloadListItem item = show("image/336699.png", DownloadListItem.States.downloaded);
        // ivDone hands the item to the callback without downloading, so its state stays downloaded
        // and its progress stays 0 as given.
        row().findViewById(R.id.ivDone).performClick();
        Screens.idle();

        assertEquals(List.of(item), opened);
        assertEquals(DownloadListItem.States.downloaded, item.getState());
        assertEquals(0, item.getProgress());
    }
}
