/*
 * Lists the installed books of one category, or all installed books when the category id is -1, in
 * a vertical list or a 3-column grid, reloading them from BookDB on an io thread whenever the
 * fragment resumes, a bus event arrives or a reader returns. Tapping a book moves it to the front
 * of the Hawk "KEY_LAST_READ_BOOKS" list, saves its details under "his*" keys in the default
 * shared preferences, then opens PDFs in PDFViewAct and EPUBs in ReadingActivity. When a reader
 * returns RESULT_OK, its page or progress is written into the first last-read book, stored in the
 * database, and the list is reloaded. Deleting asks for confirmation, removes the files and the
 * record, and then posts UpdateReadedBookEvent.
 */
package com.garsalio.patogh.view.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalletec.webservice.enums.BookFormat;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.event.ChangeListShowEvent;
import com.garsalio.patogh.event.DownloadUnzipedEvent;
import com.garsalio.patogh.event.RefreshBookListEvent;
import com.garsalio.patogh.event.UpdateReadedBookEvent;
import com.garsalio.patogh.util.DialogFactory;
import com.garsalio.patogh.util.GarsalioIOUtils;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.garsalio.patogh.view.library.adapter.LibraryMyBookAdapter;
import com.garsalio.patogh.view.library.adapter.LibraryMyBookGridAdapter;
import com.garsalio.patogh.view.library.listeners.ItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.viewlib.PDFViewAct;
import com.squareup.otto.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.tables.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.pageturner.activity.ReadingActivity;

/**
 * Acts as the ItemClickListener for both adapters, which report the tapped Book and its position
 * in the books field.
 */
public class CategoryBookListFrag extends BaseFragment<MainActivity> implements ItemClickListener {

    /**
     * Passed with a fresh 3-byte array through Cryptor.encrypt to build the key store password
     * that open_doc uses and that the EPUB reader receives.
     */
    private static final String KPS = "DEFAULT_SECRET_PLACEHOLDER";

    private SharedPreferences sharedPreferences;
    /**
     * Single editor for every "his*" key; each write path ends with commit, so the values are
     * stored synchronously before a reader starts.
     */
    private SharedPreferences.Editor editor;

    public static final String CAT_NAME = "CAT_NAME";
    private LibraryMyBookAdapter bookAdapter;
    private LibraryMyBookGridAdapter gridAdapter;

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.empty_cat)
    public DefaultTextView empty_cat;
    /**
     * Request codes tell onActivityResult which reader returned; the EPUB code is started from the
     * activity, so that result reaches MainActivity's onActivityResult first rather than this
     * fragment directly.
     */
    private static int PDFINTENTCODE = 110;
    private static int EPUBINTENTCODE = 112;
    private LinearLayoutManager layoutManager;
    private String catName;
    /**
     * The true default is overwritten in init, where a missing IS_LIST argument gives false.
     */
    boolean isList = true;
    public static final String IS_LIST = "IS_LIST";
    public static final String CAT_ID = "CAT_ID";
    /**
     * -1 selects every installed book instead of one category.
     */
    private long catId;

    /**
     * Handshake flags for lock_file and unlock_file, read and written only inside those
     * synchronized methods.
     */
    private boolean is_notified = false;
    private boolean is_waitting = false;
    /**
     * Last loaded list, shared by both adapters; the click positions index into it.
     */
    private ArrayList<Book> books = new ArrayList<>();

    /**
     * The id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException here.
     */
    public static CategoryBookListFrag newInstance(String id, String catName, boolean isList) {
        CategoryBookListFrag fra = new CategoryBookListFrag();
        Bundle args = new Bundle();
        args.putLong(CAT_ID, Long.parseLong(id));
        args.putString(CAT_NAME, catName);
        args.putBoolean(IS_LIST, isList);
        fra.setArguments(args);
        return fra;
    }

    /**
     * Builds the same arguments as newInstance for callers that already hold a numeric id.
     */
    public static Bundle getBundle(long id, String catName, boolean isList) {
        Bundle args = new Bundle();
        args.putLong(CAT_ID, id);
        args.putString(CAT_NAME, catName);
        args.putBoolean(IS_LIST, isList);
        return args;
    }

    @Override
    protected void init() {
        isList = getArguments().getBoolean(IS_LIST, false);
        catId = getArguments().getLong(CAT_ID, -1);
        catName = getArguments().getString(CAT_NAME);
        // Initialises the radaee PDF library with the activity before any Document is opened by
        // this fragment.
        Global.Init(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = sharedPreferences.edit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up books installed or changed while the fragment was
        // hidden.
        setTypeRecycler(isList);
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    protected void setupListeners() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled reader leaves the database and preferences
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PDFINTENTCODE) {

                int lastBookPosition = data.getIntExtra("getBookPosition", 0);
                // Missing extras fall back to page 1, reading mode 1 and a total of 1 page.
                int lastReadPage = data.getIntExtra("getPageNumber", 1);
                int readingMode = data.getIntExtra("getReadingMode", 1);
                int hisTotalPage = data.getIntExtra("getTotalPage", 1);
                editor.putInt("hisLastPageReaded", lastReadPage);
                editor.putInt("hisTotalPage", hisTotalPage);
                editor.commit();

                // openBook put the opened book at index 0, so the first entry is taken as the book
                // that was just read; an empty list saves only the preferences.
                ArrayList<Book> lastReadbooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
                Book lastBook = null;
                if (lastReadbooks.size() > 0)
                    lastBook = lastReadbooks.get(0);

                if (lastBook != null) {
                    Book finalLastBook = lastBook;
                    // Runs on an io thread; re-putting the list stores the mutated first book so
                    // the Hawk copy matches the database.
                    Completable.fromAction(() -> {
                        finalLastBook.setRead_percent(lastReadPage);
                        finalLastBook.setPagesCount(String.valueOf(hisTotalPage));
                        finalLastBook.setReading_mode(readingMode);
                        BookDB.getDatabase(context).bookDAO().updateBooks(finalLastBook);
                        Hawk.put("KEY_LAST_READ_BOOKS", lastReadbooks);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                // Reload on the main thread after the update so the list shows the
                                // new progress.
                                setTypeRecycler(isList);

                            });
                }

            } else if (requestCode == EPUBINTENTCODE) {

                // EPUB progress is kept in the same read_percent field as a PDF page; page count
                // and reading mode stay as they were.
                int lastReadPage = data.getIntExtra("progressEpub", 0);
                int lastBookPosition = data.getIntExtra("getBookPosition", 0);
                editor.putInt("hisEpubProgress", lastReadPage);
                editor.commit();
                ArrayList<Book> lastReadbooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
                Book lastBook = null;
                if (lastReadbooks.size() > 0)
                    lastBook = lastReadbooks.get(0);
                if (lastBook != null) {
                    Book finalLastBook = lastBook;
                    Completable.fromAction(() -> {
                        finalLastBook.setRead_percent(lastReadPage);
                        BookDB.getDatabase(context).bookDAO().updateBooks(finalLastBook);
                        Hawk.put("KEY_LAST_READ_BOOKS", lastReadbooks);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                setTypeRecycler(isList);
                            });
                }
            }
        }
    }

    /**
     * Loads the category's books, copies them into the books field, rebuilds both adapters on that
     * copy and attaches the one matching isList; the parameter shadows the field of the same name.
     */
    public void setTypeRecycler(boolean isList) {
        this.getAllBookByCat(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(books -> {
                    // A null result becomes an empty list, so the empty-category text shows
                    // instead of a crash.
                    if (books == null)
                        books = new ArrayList<>();
                    // One copy is shared by both adapters and by onBookClick, keeping click
                    // positions aligned with what is displayed.
                    this.books = new ArrayList<>(books);
                    bookAdapter = new LibraryMyBookAdapter(getActivity(), this.books, this);
                    gridAdapter = new LibraryMyBookGridAdapter(getActivity(), this.books, this);
                    if (this.books == null || this.books.isEmpty()) {
                        empty_cat.setVisibility(View.VISIBLE);
                    } else {
                        empty_cat.setVisibility(View.GONE);

                    }
                    if (isList) {
                        layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recycler.setLayoutManager(layoutManager);
                        recycler.setAdapter(bookAdapter);
                    } else {
                        // Grid mode always uses three columns.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                        recycler.setLayoutManager(gridLayoutManager);
                        recycler.setAdapter(gridAdapter);
                    }
                }, error -> {
                    // On a load error the previous adapter stays attached; the empty text appears
                    // only if nothing was loaded before.
                    if (this.books == null || this.books.isEmpty()) {
                        empty_cat.setVisibility(View.VISIBLE);

                    }
                });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_category_book;
    }


    /**
     * On API 23 and later the book opens only when the app may write system settings; otherwise a
     * dialog leads to the settings screen and the tap is dropped. The book is taken from books by
     * position, not from the passed argument.
     */
    @Override
    public void onBookClick(Book book, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                openBook(books.get(position), position);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.show_setting))
                        .setContentText(getString(R.string.error_need_setting_permission))
                        .setConfirmText(getString(R.string.access))
                        .setConfirmClickListener(sDialog -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The "package:" URI opens the write-settings page for this app only.
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(intent);
                            sDialog.dismiss();
                        })
                        .show();
            }
        } else {
            openBook(books.get(position), position);
        }
    }


    @Override
    public void onDeleteClick(Book book, int position) {
        deleteBook(book);

    }

    /**
     * Emits one list of installed books and never calls onComplete.
     */
    private Observable<List<Book>> getAllBook(Context context) {
        BookDao dao = BookDB.getDatabase(context).bookDAO();
        return Observable.create(e -> {
            e.onNext(dao.findBook(Tags.STATUS_INSTALLED));
        });

    }

    private Observable<List<Book>> getAllBookByCat(Context context) {
        BookDao dao = BookDB.getDatabase(context).bookDAO();
        return Observable.create(e -> {
            // The category id is wrapped in commas and percent signs, e.g. catId 5 gives "%,5,%",
            // which as a LIKE pattern matches ",3,5,9," but not ",15,".
            List<Book> books = catId == -1 ? dao.findBook(Tags.STATUS_INSTALLED) : dao.findBookByCatId(Tags.STATUS_INSTALLED, "%," + catId + ",%");
            e.onNext(books);
        });

    }

    /**
     * Lazy: the update runs only when the returned Completable is subscribed.
     */
    public Completable updateBook(Book book) {
        return Completable.fromAction(() -> BookDB.getDatabase(getActivity()).bookDAO().updateBooks(book));
    }

    private void openBook(final Book book, int position) {
        String format = book.getFormat();
        // Demo books are opened through the PDF path.
        if (format.equals("demo"))
            format = "pdf";

        File file = new File(book.getFile_path());
        // Removing and then inserting at index 0 moves the book to the front without a duplicate;
        // remove depends on Book's equality.
        ArrayList<Book> lastReadbooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
        lastReadbooks.remove(book);
        lastReadbooks.add(0, book);
        Hawk.put("KEY_LAST_READ_BOOKS", lastReadbooks);
        // Books in the "ar" format do not overwrite the "his*" preferences.
        if (!format.equalsIgnoreCase("ar")) {
            editor.putString("hisImage", book.getImg_path());
            editor.putString("hisAuthor", book.getAuthor());
            editor.putString("hisBookName", book.getTitle());
            editor.putString("hisProductId", book.getProduct_id());
            editor.putString("hisBookFormat", format);
            editor.putInt("hisLastPageReaded", book.getRead_percent());
            // getPagesCount must hold a decimal integer; otherwise parseInt throws and the book is
            // not opened.
            editor.putInt("hisTotalPage", Integer.parseInt(book.getPagesCount()));
            editor.putInt("hisPosition", position);

            editor.commit();

        }

        // A missing file leads to the delete prompt for the record, and the snackbar appears at
        // the same time.
        if (file.exists()) {
            if (format.equals("pdf")) {
                Document pdfDoc = new Document();
                String key = "";
                try {
                    String dir = getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
                    String kps = new Cryptor().encrypt(new byte[3], KPS);
                    // If the key cannot be retrieved, the exception is logged and key stays empty.
                    key = KeyStoreSystem.retrieveKey(dir + "/gollaby.keystore", kps, book.getProduct_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // open_doc returns 0 on success or a negative code, and each non-zero code closes
                // the document.
                int err = open_doc(pdfDoc, key, book.getFile_path(), book.getProduct_id());
                switch (err) {
                    default:
                        onFail(pdfDoc, "Open Failed: Unknown Error");
                        break;
                    case 0:// no error
                        InitPDFView(pdfDoc, book, position);
                        break;
                    // -1 closes the document without showing a message.
                    case -1:
                        pdfDoc.Close();
                        break;
                    case -2: //encrypt format not supported
                        onFail(pdfDoc, "Open Failed: Unknown Encryption");
                        break;
                    case -3: //damaged or invalid format
                        onFail(pdfDoc, "Open Failed: Damaged or Invalid PDF file");
                        break;
                    case -10: //access denied or invalid file path
                        onFail(pdfDoc, "Open Failed: Access denied or Invalid path");
                        break;
                }
            } else if (format.equals("epub")) {
                // The EPUB reader gets the key store path, its password and the product id, and
                // fetches the key itself.
                String dir = getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
                String kps = new Cryptor().encrypt(new byte[3], KPS);
                try {
                    String sdPathDir = dir + "/gollaby.keystore";
                    String sdPathFile = book.getProduct_id();
                    // Open our document
                    Intent intent = new Intent(getActivity(), ReadingActivity.class);
                    intent.putExtra("dir", sdPathDir);
                    intent.putExtra("kps", kps);
                    intent.putExtra("productId", sdPathFile);
                    intent.putExtra("bookPosition",position);
                    intent.setData(Uri.parse(book.getFile_path()));
                    // Also sets the hosting activity's own result to RESULT_OK with this intent,
                    // which takes effect if that activity finishes.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().startActivityForResult(intent, EPUBINTENTCODE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (book.getFormat().equalsIgnoreCase(BookFormat.Ar.toString())) {

            }
        } else {
            // deleteBook only shows a confirmation dialog, so the record stays unless the user
            // confirms.
            deleteBook(book);
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.book_file_not_exist));

        }

    }

    /**
     * Starts from the stored read_percent as the page number and uses the fragment's
     * startActivityForResult, so the result comes back here with PDFINTENTCODE.
     */
    private void InitPDFView(Document pdfDoc, Book book, int lastBookPosition) {
        Intent intent = new Intent(getActivity(), PDFViewAct.class);
        intent.putExtra("Address", book.getFile_path());
        intent.putExtra("productId", book.getProduct_id());
        intent.putExtra("pageno", book.getRead_percent());
        intent.putExtra("readingMode", book.getReading_mode());
        intent.putExtra("bookPosition", lastBookPosition);
        intent.putExtra("persianMode", true);
        intent.putExtra("isDemo", book.getFormat().equals(BookFormat.Demo.toString()));
        Log.e("redingMode in library", "0");


        // The opened Document is passed through PDFViewAct's static field, not the intent.
        PDFViewAct.ms_tran_doc = pdfDoc;
        startActivityForResult(intent, PDFINTENTCODE);
    }

    /**
     * Opens the PDF between lock_file and unlock_file using a key fetched again from the key
     * store; if Open throws, unlock_file is skipped and the error stays -1.
     */
    public int open_doc(Document pdfdoc, String passwrd, String sdPathFile, String productId) {
        // A key store that cannot be read counts as a missing password (-1).
        int error = -1;
        try {
            lock_file();

            String dir = getActivity().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
            String kps = new Cryptor().encrypt(new byte[3], KPS);
            error = pdfdoc.Open(sdPathFile, KeyStoreSystem.retrieveKey(dir + "/gollaby.keystore", kps, productId));
            unlock_file();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    private void onFail(Document doc, String msg) {
        doc.Close();
        SnakBarHelper.showSnackBar(getRootView(), msg);
    }

    /**
     * Consumes a pending unlock if there is one, otherwise waits up to 200 ms. For example, the
     * first open waits because is_notified starts false; its unlock then sets is_notified, so the
     * next open skips the wait, and so on. Interruptions are swallowed.
     */
    private synchronized void lock_file() {
        try {
            if (is_notified)
                is_notified = false;
            else {
                is_waitting = true;
                wait(200);
                is_waitting = false;
            }
        } catch (Exception e) {

        }
    }

    private synchronized void unlock_file() {
        // Wakes a waiting lock_file, or records the unlock so the next lock_file returns at once.
        if (is_waitting)
            notify();
        else
            is_notified = true;
    }

    /**
     * Shows a confirmation; on OK, files are deleted on the calling thread, the record is deleted
     * on an io thread, and then the last-read list, the screen and other listeners are updated on
     * the main thread.
     */
    private void deleteBook(Book book) {
        DialogFactory deleteDialog = new DialogFactory(getActivity());
        deleteDialog.createPromptDialog(getString(R.string.alert_confirm_delete_book), "", new DialogFactory.OnDialogAction() {
            @Override
            public void onOk() {
                // A product id of "0" makes OK do nothing.
                if (!book.getProduct_id().equals("0")) {
                    // Clears the stored last-opened product if it is the book being deleted.
                    if (book.getProduct_id().equals(sharedPreferences.getString("hisProductId", ""))) {
                        editor.putString("hisProductId", null);
                        editor.commit();
                    }

                    // Both calls run so the local path is removed whether it is a directory or a
                    // single file.
                    GarsalioIOUtils.DeleteRecursive(new File(book.getLocal_path()));
                    GarsalioIOUtils.deleteFile(book.getLocal_path());

                    Completable.fromAction(() -> {
                        BookDB.getDatabase(context).bookDAO().delete(book);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                ArrayList<Book> lastReadbooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<>());
                                lastReadbooks.remove(book);
                                Hawk.put("KEY_LAST_READ_BOOKS", lastReadbooks);
                                setTypeRecycler(isList);
                                BusProvider.getInstance().post(new UpdateReadedBookEvent());
                            });

                }

            }

            @Override
            public void onCancel() {
            }
        }).show();
    }


    @Subscribe
    public void listViewChange(ChangeListShowEvent changeListShowEvent) {
        // The choice is kept in isList so later reloads use the same layout.
        isList = changeListShowEvent.isList();
        setTypeRecycler(isList);
    }

    @Subscribe
    public void onDownloadEvent(DownloadUnzipedEvent downloadUnzipedEvent) {
        // A finished download or unzip reloads the list so the new book appears.
        setTypeRecycler(isList);
    }


    @Subscribe
    public void refreshBookEvent(RefreshBookListEvent refreshBookListEvent) {
        // Any external refresh request reloads the list using the current layout choice.
        setTypeRecycler(isList);
    }
}
