/*
 * Shows a screen for creating or editing one book category and choosing which installed books
 * belong to it, or for deleting the category. A book's membership is stored in its cat_id string
 * as comma-wrapped ids such as ",3,7,". init reads the name and id, and setData loads installed
 * books and records in checkedBook those already in the category. On submit, updateCategory strips
 * the id from books that were unchecked, then adds it to the checked ones. Each database step is
 * an Rx source run on the io scheduler; the next step is chained in the main-thread subscriber, so
 * the steps run in order and the screen finishes only after the last one.
 */
package com.garsalio.patogh.view.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseActivity;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.util.DialogFactory;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.library.adapter.CategoryAdapter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

import java.util.ArrayList;
import java.util.List;

public class AddCategoryActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_submit)
    DefaultTextView txt_submit;
    @BindView(R.id.txt_delete)
    DefaultTextView txt_delete;

    /**
     * Created only when the book list arrives in setData; the submit handler reads it, so it is
     * null until that first load ends.
     */
    private CategoryAdapter adapter;
    private String catName = "";
    /**
     * -1 means "no category yet": submit then inserts a new category before updating books.
     */
    private long catId = -1;
    /**
     * Books that held this category when the screen loaded; updateCategory and
     * deleteCatAndClearBook use it to know whose cat_id must lose the id.
     */
    private List<Book> checkedBook = new ArrayList<>();

    /**
     * The category name is stored as EXTRA_CAT_NAME. Pass -1 as catId to create a new category.
     */
    public static Intent getInstance(Context context, String catName, long catId) {
        Intent intent = new Intent(context, AddCategoryActivity.class);
        intent.putExtra("EXTRA_CAT_NAME", catName);
        intent.putExtra("EXTRA_CAT_ID", catId);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_add_category;
    }

    @Override
    protected View setRootView() {
        // Handed to the base class as the screen's root view.
        return recycler;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        catName = getIntent().getStringExtra("EXTRA_CAT_NAME");
        catId = getIntent().getLongExtra("EXTRA_CAT_ID", -1);
        // A missing or empty name closes the screen at once, so setData and the list never load.
        if (TextUtils.isEmpty(catName)) {
            finish();
        } else {
            setData();
        }
    }

    @Override
    protected void setupListeners() {
        img_close.setOnClickListener(view -> onBackPressed());
        txt_submit.setOnClickListener(view -> {
            // Disabling the button before the async chain starts means a second tap cannot begin
            // another insert or update while the first is running.
            txt_submit.setClickable(false);
            txt_submit.setEnabled(false);
            List<Book> bookList = adapter.getCheckedBook();
            if (catId == -1) {
                // The new row id comes from addCategory and is passed straight to updateCategory;
                // the catId field itself stays -1.
                addCategory(catName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((catId) -> {
                    updateCategory(bookList, catId);
                });
            } else {
                updateCategory(bookList, catId);
            }

        });
        txt_delete.setOnClickListener(view -> {
            new DialogFactory(this).createPromptDialog(getString(R.string.aler_delete_cat), "", new DialogFactory.OnDialogAction() {
                @Override
                public void onOk() {
                    deleteCatAndClearBook();
                }

                @Override
                public void onCancel() {

                }
            }).show();
        });

    }

    /**
     * Works out the difference between the original and the new selection. checkedBook (books that
     * held the id) minus bookList (now checked) leaves the books the user unchecked. Those lose
     * the id first, and the checked books gain it only after that finishes. Example: originally
     * {A,B}, now {B,C}: A is stripped, then B and C are given the id; B's string is unchanged
     * because it already contains the id.
     */
    private Disposable updateCategory(List<Book> bookList, Long catId) {
        checkedBook.removeAll(bookList);
        return updateBooks(checkedBook, catId, false).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    updateBooks(bookList, catId, true).subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_cat_added));
                                setResult(RESULT_OK);
                                finish();
                            });
                });
    }

    /**
     * Deletes the category row, then, once that has completed, strips the id from every book
     * recorded in checkedBook when the screen loaded.
     */
    final Disposable deleteCatAndClearBook() {
        return deleteCategory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            updateBooks(checkedBook, catId, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_cat_deleted));
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    private Completable deleteCategory() {
        // Builds a Category carrying the current name and id and passes it to the DAO's delete.
        return Completable.fromAction(() -> {
            CatDao catDao = BookDB.getDatabase(getActivity()).catDao();
            Category category = new Category();
            category.setCat_name(catName);
            category.setId(catId);
            catDao.delete(category);
        });
    }

    private void setData() {
        txt_submit.setClickable(true);
        txt_submit.setEnabled(true);
        // The query runs on the io thread; filtering and adapter setup happen on the main thread.
        // For an existing category, a book belongs to it when cat_id contains ",id,". The commas
        // stop id 3 from matching ",13,".
        getAllBook(getActivity()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((books) -> {
            if (catId != -1) {
                for (Book book : books) {
                    if (book.getCat_id().contains("," + catId + ",")) {
                        checkedBook.add(book);
                    }
                }
            }
            adapter = new CategoryAdapter(getActivity(), books, catId);
            // Three books per row.
            recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recycler.setAdapter(adapter);
        });
    }

    private Observable<List<Book>> getAllBook(Context context) {
        BookDao bookDao = BookDB.getDatabase(context).bookDAO();
        // The DAO is fetched when the method is called, but the query runs only on subscribe, on
        // whatever scheduler the caller chose, and emits one list.
        return Observable.create((ObservableEmitter<List<Book>> emitter) -> {
            emitter.onNext(bookDao.findBook(Tags.STATUS_INSTALLED));
        });
    }

    private Observable<Book> getBook(Context context, String code, long catId, String type) {
        BookDao bookDao = BookDB.getDatabase(context).bookDAO();
        return Observable.create((ObservableEmitter<Book> emitter) -> {
            emitter.onNext(bookDao.findBook(Tags.STATUS_INSTALLED, type, catId, code));
        });
    }

    private Observable<List<Book>> getAllBookByCat(Context context) {
        BookDao bookDao = BookDB.getDatabase(context).bookDAO();
        return Observable.create((ObservableEmitter<List<Book>> emitter) -> {
            List<Book> book;
            if (catId == -1) {
                book = bookDao.findBookByCatId(Tags.STATUS_INSTALLED, "%," + catId + ",%");
            } else {
                book = bookDao.findBookByCatId(Tags.STATUS_INSTALLED, "%," + catId + ",%");
            }
            emitter.onNext(book);
        });
    }

    /**
     * Rewrites each book's cat_id and saves it. Insert appends "id," only when ",id," is absent,
     * so ",3," with id 7 becomes ",3,7," and a repeat leaves it unchanged. Remove replaces ",id,"
     * with ",", so ",3,7," minus 7 gives ",3,".
     */
    public Completable updateBooks(List<Book> bookList, long catId, boolean isInsert) {
        return Completable.fromAction(() -> {
            BookDao bookDao = BookDB.getDatabase(getActivity()).bookDAO();
            for (Book book : bookList) {
                String oldCatId = book.getCat_id();
                if (isInsert) {
                    if (!oldCatId.contains("," + catId + ",")) {
                        oldCatId += catId + ",";
                    }
                } else {
                    // replaceAll takes a regex; the pattern here contains only commas and the
                    // digits of a long, which match themselves.
                    oldCatId = oldCatId.replaceAll("," + catId + ",", ",");
                }
                book.setCat_id(oldCatId);
                bookDao.updateBooks(book);
            }
        });
    }

    public Observable<Long> addCategory(String catName) {
        // Inserts a category with just the name and emits the id returned by insertSingle; that id
        // is what submit uses for the book updates.
        return Observable.create(emitter -> {
            CatDao catDao = BookDB.getDatabase(getActivity()).catDao();
            Category category = new Category();
            category.setCat_name(catName);
            long catId = catDao.insertSingle(category);
            emitter.onNext(catId);
        });
    }

}
