/*
 * Opens a stored book in the matching reader activity and saves the reading progress that reader
 * sends back. openBook moves the book to the head of a last-read list kept in Hawk and writes
 * "his" history keys to the default SharedPreferences. If the file exists, a PDF is opened into a
 * Document with a key from the app keystore and handed to PDFViewAct, while an epub launches
 * ReadingActivity with the keystore details as extras; a missing file makes the book get deleted.
 * The host activity must forward its results to onActivityResult, which updates the head of the
 * last-read list and the database, then posts RefreshBookListEvent on the bus.
 */
package com.garsalio.patogh.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.jalletec.webservice.enums.BookFormat;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.garsalio.patogh.R;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.event.RefreshBookListEvent;
import com.garsalio.patogh.util.GarsalioIOUtils;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.orhanobut.hawk.Hawk;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.viewlib.PDFViewAct;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.tables.Book;

import java.io.File;
import java.util.ArrayList;

import net.nightwhistler.pageturner.activity.ReadingActivity;

public class BookUtility {
    /**
     * Every write through this shared editor ends with commit, which stores the values
     * synchronously on the calling thread.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * These request codes let onActivityResult tell a returning PDF viewer from a returning epub
     * reader.
     */
    private static int PDFINTENTCODE = 110;
    private static int EPUBINTENTCODE = 112;

    /**
     * Both flags are read and written only inside the synchronized lock_file and unlock_file,
     * under this instance's monitor.
     */
    private boolean is_notified = false;
    private boolean is_waitting = false;

    private Activity activity;

    public BookUtility(Activity activity) {
        this.activity = activity;
        // The PDF library is initialised here, before openBook creates any Document.
        Global.Init(activity);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
        BusProvider.getInstance().register(this);
    }

    public void openBook(final View view, final Book book, int position) {
        String loadTpye = book.getFormat();
        // A demo is opened through the PDF path. Example: format "demo" becomes loadTpye "pdf",
        // while InitPDFView still reads the unchanged format to set isDemo.
        if (loadTpye.equals("demo")) {
            loadTpye = "pdf";
        }

        final File myFile = new File(book.getFile_path());

        // remove then add at index 0 moves the book to the front, relying on Book equality to find
        // the old entry. Example: [A, B, C] opened with C becomes [C, A, B], and onActivityResult
        // later updates C as the head.
        ArrayList<Book> lastReadBooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
        lastReadBooks.remove(book);
        lastReadBooks.add(0, book);
        Hawk.put("KEY_LAST_READ_BOOKS", lastReadBooks);

        // Books of format "ar" keep the last-read list update but do not replace the history keys.
        if (!loadTpye.equalsIgnoreCase("ar")) {
            editor.putString("hisImage", book.getImg_path());
            editor.putString("hisAuthor", book.getAuthor());
            editor.putString("hisBookName", book.getTitle());
            editor.putString("hisProductId", book.getProduct_id());
            editor.putString("hisBookFormat", loadTpye);
            editor.putInt("hisLastPageReaded", book.getRead_percent());
            // A page count that is not a decimal integer throws NumberFormatException here, after
            // the last-read list has already been saved.
            editor.putInt("hisTotalPage", Integer.parseInt(book.getPagesCount()));
            editor.putInt("hisPosition", position);
            editor.commit();
        }

        if (myFile.exists()) {
            if (loadTpye.equals("pdf")) {
                Document ms_doc = new Document();
                int pwd;
                String passopened = "";
                try {
                    String dirpath = getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
                    String keyStoreAddress = dirpath + "/gollaby.keystore";
                    String keyStorePassword = new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER");
                    passopened = KeyStoreSystem.retrieveKey(keyStoreAddress, keyStorePassword, book.getProduct_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // open_doc fetches the key again by product id and returns the PDF library's open
                // code; 0 opens the viewer and the known negative codes show a snackbar after
                // closing the document.
                pwd = open_doc(ms_doc, passopened, book.getFile_path(), book.getProduct_id());
                switch (pwd) {
                    case -10:
                        onFail(view, ms_doc, "Open Failed: Access denied or Invalid path");
                        break;
                    case -3:
                        onFail(view, ms_doc, "Open Failed: Damaged or Invalid PDF file");
                        break;
                    case -2:
                        onFail(view, ms_doc, "Open Failed: Unknown Encryption");
                        break;
                    case -1:
                        // -1 closes the document with no message; open_doc also returns -1 when
                        // key retrieval or Open throws.
                        ms_doc.Close();
                        break;
                    case 0:
                        InitPDFView(ms_doc, book, position);
                        break;
                    default:
                        onFail(view, ms_doc, "Open Failed: Unknown Error");
                        break;
                }
            } else if (loadTpye.equals("epub")) {
                String dirpath = getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
                String skey = new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER");
                String keyStoreAddress = dirpath + "/gollaby.keystore";
                try {
                    String keyPassword = book.getProduct_id();
                    // The keystore path, the encrypted keystore password and the product id travel
                    // as extras, and the file path goes in the intent data.
                    Intent intent = new Intent(getActivity(), ReadingActivity.class);
                    intent.putExtra("dir", keyStoreAddress);
                    intent.putExtra("kps", skey);
                    intent.putExtra("productId", keyPassword);
                    intent.putExtra("bookPosition", position);
                    intent.setData(Uri.parse(book.getFile_path()));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().startActivityForResult(intent, EPUBINTENTCODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (book.getFormat().equalsIgnoreCase(BookFormat.Ar.toString())) {
            }

        } else {

            // The file is gone, so the book's local copy and database row are removed before the
            // message is shown.
            deleteBook(book);

            SnakBarHelper.showSnackBar(view, activity.getString(R.string.book_file_not_exist));
        }
    }

    private Activity getActivity() {
        return activity;
    }

    private void InitPDFView(Document ms_tran_doc, Book book, int position) {
        Intent intent = new Intent(getActivity(), PDFViewAct.class);
        intent.putExtra("Address", book.getFile_path());
        intent.putExtra("productId", book.getProduct_id());
        // For PDFs read_percent holds a page number, the one onActivityResult saves from the
        // viewer.
        intent.putExtra("pageno", book.getRead_percent());
        intent.putExtra("readingMode", book.getReading_mode());
        intent.putExtra("bookPosition", position);
        intent.putExtra("persianMode", true);
        intent.putExtra("isDemo", book.getFormat().equals(BookFormat.Demo.toString()));
        Log.e("redingMode in library", "0");
        // The opened Document is passed through a static field of PDFViewAct, not through the
        // intent.
        PDFViewAct.ms_tran_doc = ms_tran_doc;
        activity.startActivityForResult(intent, PDFINTENTCODE);
    }

    /**
     * Returns the library's open code, or -1 when no Open call finished.
     */
    private int open_doc(Document doc, String passopened, String basepath, String productId) {
        String passcode = null;
        int pwd = -1;
        try {
            // Waits at most 200 ms unless unlock_file has already signalled. If retrieveKey or
            // Open throws, -1 (no password) is returned, unlock_file is skipped and the next call
            // waits again.
            lock_file();
            passcode = KeyStoreSystem.retrieveKey(getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/gollaby.keystore", new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER"), productId);
            pwd = doc.Open(basepath, passcode);
            unlock_file();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }


    /**
     * The document is closed before the reason is shown, so a failed open never leaves it open.
     */
    private void onFail(final View view, Document doc, String reason) {
        doc.Close();
        SnakBarHelper.showSnackBar(view, reason);
    }

    // Waits up to 200 ms unless an unlock was already signalled.
    private synchronized void lock_file() {
        try {
            // A stored signal is used up without waiting, so each unlock_file lets only one later
            // lock_file skip its wait.
            if (is_notified) is_notified = false;
            else {
                is_waitting = true;
                // wait releases the monitor so unlock_file can enter, and returns after 200 ms
                // even without a notify; an interrupt is swallowed by the catch.
                this.wait(200);
                is_waitting = false;
            }
        } catch (Exception e) {
        }
    }

    // Wakes a waiting lock_file, or records the signal for the next call.
    private synchronized void unlock_file() {
        // With no caller waiting, the signal is kept in is_notified for the next lock_file.
        if (is_waitting) this.notify();
        else is_notified = true;
    }

    public void deleteBook(final Book book) {
        // Books with product id "0" are never deleted, whether from disk or from the database.
        if (!book.getProduct_id().equals("0")) {
            // The history entry is cleared when it points at the book being deleted, so it no
            // longer names a removed book.
            if (book.getProduct_id().equals(sharedPreferences.getString("hisProductId", ""))) {
                editor.putString("hisProductId", null);
                editor.commit();
            }
            // The file is deleted on the calling thread; the database delete and the refresh event
            // then run on an IO thread, with no switch back to the main thread.
            GarsalioIOUtils.deleteFile(book.getLocal_path());
            new CompletableFromAction(() -> {
                BookDB.getDatabase(activity).bookDAO().delete(book);
                BusProvider.getInstance().post(new RefreshBookListEvent());
            }).subscribeOn(Schedulers.io()).subscribe();

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results with one of this class's two request codes are handled; anything
        // else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PDFINTENTCODE) {
            final int getBookPosition, currentPage, readingMode, TotalPage;

            getBookPosition = data.getIntExtra("getBookPosition", 0);
            // Missing extras fall back to page 1, reading mode 1 and a total of 1 page.
            currentPage = data.getIntExtra("getPageNumber", 1);
            readingMode = data.getIntExtra("getReadingMode", 1);
            TotalPage = data.getIntExtra("getTotalPage", 1);

            editor.putInt("hisLastPageReaded", currentPage);
            editor.putInt("hisTotalPage", TotalPage);
            editor.commit();

            // The book updated is the head of the last-read list, the one openBook put there most
            // recently.
            ArrayList<Book> lastReadBooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
            Book book = null;
            if (lastReadBooks.size() > 0) {
                book = lastReadBooks.get(0);
            }

            if (book != null) {
                final Book finalBook = book;
                // The loaded Book is changed and saved to the database and Hawk on an IO thread;
                // only after that completes is RefreshBookListEvent posted on the main thread.
                Completable completable = new CompletableFromAction(() -> {
                    finalBook.setRead_percent(currentPage);
                    finalBook.setPagesCount(String.valueOf(TotalPage));
                    finalBook.setReading_mode(readingMode);
                    BookDB.getDatabase(activity).bookDAO().updateBooks(finalBook);
                    Hawk.put("KEY_LAST_READ_BOOKS", lastReadBooks);
                });

                completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    BusProvider.getInstance().post(new RefreshBookListEvent());
                });
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == EPUBINTENTCODE) {
            final int progessEpub, bookPosition;

            // Epub progress goes into the same read_percent field that holds the page number for
            // PDFs; a missing extra stores 0.
            progessEpub = data.getIntExtra("progressEpub", 0);
            bookPosition = data.getIntExtra("getBookPosition", 0);
            editor.putInt("hisEpubProgress", progessEpub);
            editor.commit();

            ArrayList<Book> lastReadBooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
            Book book = null;
            if (lastReadBooks.size() > 0) {
                book = lastReadBooks.get(0);
            }

            if (book != null) {
                final Book finalBook = book;
                Completable completable = new CompletableFromAction(() -> {
                    finalBook.setRead_percent(progessEpub);
                    BookDB.getDatabase(activity).bookDAO().updateBooks(finalBook);
                    Hawk.put("KEY_LAST_READ_BOOKS", lastReadBooks);
                });
                completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(() -> {
                            BusProvider.getInstance().post(new RefreshBookListEvent());
                        });
            }
        }
    }
}
