/*
 * Starts the app process: onCreate sets the web service base URL, registers a receiver for
 * download results, and brings up Firebase, the security provider, the image loader, Hawk storage
 * and two download libraries. It then seeds categories and migrates old data. Database work runs
 * as Rx sources subscribed on the io scheduler, with results observed on the main thread. Seeding
 * checks three fixed category ids in BookDB and inserts any that are missing. Migration is guarded
 * by the Hawk flag KEY_OLD_DB_COPIED: it copies every old category into BookDB, then copies old
 * books with their category lists rewritten to the new category ids, and sets the flag only at the
 * end.
 */
package com.garsalio.patogh.base;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.downloader.PRDownloader;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jalletec.webservice.api.InitMain;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.garsalio.patogh.R;
import com.garsalio.patogh.constant.BookFormat;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.receiver.DownloadReceiverPr;
import com.garsalio.patogh.util.FileProvider;
import com.garsalio.patogh.util.GarsalioIOUtils;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.hawk.Hawk;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.oldDb.BookSQLDB;
import ir.jalletec.db.oldDb.CategorySQLDB;
import ir.jalletec.db.oldDb.objs.UserCategory;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.nightwhistler.pageturner.activity.PageTurnerActivity;

import org.json.JSONObject;

/**
 * Application entry point. Startup wires global services, ensures the fixed default categories
 * exist and moves data from the old SQLite store into BookDB once. It is also the root of Hilt's
 * components, which the Kotlin screens use: Hilt_App (written by Hilt's processor)
 * extends MultiDexApplication and sets up the components before onCreate.
 */
@HiltAndroidApp(MultiDexApplication.class)
public class App extends Hilt_App {

    /**
     * Process-wide holder for a category JSON object, read and written only through the static
     * getter and setter below; it starts out null.
     */
    private static JSONObject jsonObjectCategory;

    /**
     * Receiver for the two download result actions; it is registered against the application in
     * onCreate, so it stays registered for the life of the process.
     */
    DownloadReceiverPr downloadReceiver = new DownloadReceiverPr();

    /**
     * Static slot for a PageTurnerActivity reference, shared across the whole process.
     */
    public static PageTurnerActivity activity;

    /**
     * Reads the user id saved in Hawk and returns an empty string when none is stored; Hawk must
     * already be initialized, which onCreate does through initHawk. BaseActivity and BaseFragment
     * read the same key but default to "2".
     */
    public static String getStoredUserId() {
        return Hawk.get("KEY_USERID", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the base URL is in place before any web call can go out.
        InitMain.baseUrl = getString(R.string.base_url);

        // The receiver gets only the completed and failed download broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("garsalio.patogh.download.complete");
        filter.addAction("garsalio.patogh.download.failed");
        registerReceiver(downloadReceiver, filter);

        FirebaseApp.initializeApp(this);

        // Updates the Play Services security provider; if Play Services is missing or needs
        // repair, the error is only printed and startup goes on.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }


        // Order matters here: Hawk is initialized before copyOldData, which reads the
        // KEY_OLD_DB_COPIED flag, and before the import that writes it.
        initUIL();
        initHawk();
        PRDownloader.initialize(getApplicationContext());//use pr downloader
        // PRDownloader and the multithread DownloadManager are both set up, each as its own global
        // instance.
        initDownloader();

        // Both calls start asynchronous work and return at once, so seeding and migration run
        // alongside each other and alongside the first screens.
        addDefaultCats();
        copyOldData();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Hawk is built with default settings; every Hawk.get and Hawk.put in the app depends on this
     * having run.
     */
    private void initHawk() {
        Hawk.init(this)
                .build();
    }

    /**
     * Configures Universal Image Loader only if the global loader is not set up yet, so an
     * existing configuration is left as it is.
     */
    private void initUIL() {
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            // The disk cache lives in the app cache directory as resolved by StorageUtils.
            File cacheDir = StorageUtils.getCacheDirectory(this);

            // Three loader threads at lowered priority take requests in FIFO order; cached images
            // are limited to 480x800, and disk cache files are named by a hash of the image URI.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this)
                    .memoryCacheExtraOptions(480, 800)
                    .diskCacheExtraOptions(480, 800, null)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .memoryCacheSizePercentage(13)
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .imageDownloader(new BaseImageDownloader(this))
                    .defaultDisplayImageOptions(defaultOptions)
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Gives the multithread download library its global configuration, which must be in place
     * before DownloadManager is used.
     */
    private void initDownloader() {
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(10);
        configuration.setThreadNum(1);
        DownloadManager.getInstance().init(getApplicationContext(), configuration);
    }

    /**
     * After the storage permissions are granted, and only while the Patogh root directory does not
     * exist, this copies the bundled help zip into that directory, unzips it and inserts a PDF
     * book row for it. Any exception during the copy ends the work without a message.
     */
    private void copyHelpBook() {

        // The copy runs only in the granted callback; on denial nothing is copied and the library
        // shows the denial message.
        new TedPermission(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                String path = FileProvider.getPatoghRootDirAsString(getApplicationContext());
                File dir = new File(path);
                // An existing root directory skips the whole copy.
                if (!dir.exists()) {
                    // copy help books
                    try {
                        // Copies the asset in as book_help.zip and unpacks it in place; the row
                        // built below points at help-android.pdf and help-image.png among the
                        // unpacked files.
                        GarsalioIOUtils.copy(getAssets().open("help_book.zip"), path, "book_help.zip");

                        GarsalioIOUtils.unzip(path + "/book_help.zip", path);


                        Book book = new Book();
                        book.setTitle(getResources().getString(R.string.help));
                        book.setAuthor(getResources().getString(R.string.garsalio));
                        book.setPublisher(getResources().getString(R.string.garsalio));
                        book.setFile_path(path + "/help-android.pdf");
                        book.setImg_path(path + "/help-image.png");
                        book.setLocal_path(path + File.separator + "help-android.pdf");
                        // This book uses bookId "0", and importOldBooks skips old books with that
                        // id.
                        book.setBookId("0");
                        book.setProduct_id("0");
                        // The category list has leading and trailing commas; -1 and -2 are the
                        // same pair that importOldBooks gives to PDF books.
                        book.setCat_id(",-1,-2,");
                        book.setRead_percent(0);
                        book.setPagesCount("19");
                        book.setReading_mode(0);
                        book.setFormat(BookFormat.getName(BookFormat.Pdf));

                        //store book key
                        try {
                            // Stores a key for product id "0" in gollaby.keystore under the app's
                            // private data directory; if this fails, the error is printed and the
                            // book is still inserted.
                            Cryptor cryptor = new Cryptor();
                            String garsalioKey = cryptor.encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER");

                            String keyId = "YOUR_KEY_ID";
                            KeyStoreSystem.storeKey(getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/gollaby.keystore", garsalioKey, book.getProduct_id(), keyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Marked installed, the same status importOldBooks gives to migrated
                        // books.
                        book.setDownload_status(Tags.STATUS_INSTALLED);

                        // The insert runs on the io scheduler and is not waited for.
                        insertBookDetail(book).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .check();

    }


    /**
     * Each of the three fixed categories is checked and, if it is absent, inserted with its fixed
     * id; the checks run independently, so their inserts can land in any order.
     */
    private void addDefaultCats() {
        getCatById(Tags.DB_CAT_ID_EPUB).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean) -> {
                    // getCatById emits true when a row with that id already exists.
                    if (!aBoolean) {
                        addCategory(getString(R.string.epub), Tags.DB_CAT_ID_EPUB)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                });

        getCatById(Tags.DB_CAT_ID_DEMO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean) -> {
                    if (!aBoolean) {
                        addCategory(getString(R.string.demo), Tags.DB_CAT_ID_DEMO)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                });

        getCatById(Tags.DB_CAT_ID_PDF).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aBoolean) -> {
                    if (!aBoolean) {
                        addCategory(getString(R.string.pdf_format), Tags.DB_CAT_ID_PDF)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                    }
                });
    }

    /**
     * The flag is written only at the end of importOldBooks, so an error anywhere before that
     * point leaves it false, and the whole migration runs again on the next launch.
     */
    private void copyOldData() {
        if (!Hawk.get("KEY_OLD_DB_COPIED", false)) {
            importOldCategories2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        // Collects the categories, carrying their new ids, that
                        // importOldCategories2 hands on; that source emits a single list, so
                        // importOldBooks runs only once.
                        ArrayList<UserCategory> userCategories = new ArrayList<>();

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Even an empty list starts importOldBooks, so books are still
                            // migrated when there are no old categories.
                            userCategories.addAll((Collection<? extends UserCategory>) o);
                            importOldBooks(userCategories)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            ;
        }

    }

    /**
     * Wraps a single book insert; nothing runs until something subscribes, and the work runs on
     * whatever thread subscribeOn selects.
     */
    private Completable insertBookDetail(Book book) {
        return new CompletableFromAction(() -> {
            BookDB.getDatabase(this)
                    .bookDAO()
                    .insertSingle(book);

        });
    }

    public static JSONObject getJsonObjectCategory() {
        return jsonObjectCategory;
    }

    public static void setJsonObjectCategory(JSONObject jsonObjectCategory) {
        App.jsonObjectCategory = jsonObjectCategory;
    }

    /**
     * Inserts a category with only its name, so the DAO assigns the id, and emits that id once;
     * the Observable never completes.
     */
    public Observable<Long> addCategory(String name) {
        return Observable.create(emitter -> {
            CatDao catDao = BookDB.getDatabase(this).catDao();
            Category category = new Category();
            category.setCat_name(name);
            emitter.onNext(catDao.insertSingle(category));
        });
    }

    /**
     * Works like addCategory(String) but writes the new row id back into the given UserCategory,
     * cast to int, and emits that same object; this replaces the old id with the new one, which is
     * what importOldBooks uses to build category lists.
     */
    public Observable<UserCategory> addCategory2(UserCategory userCategory) {
        return Observable.create(emitter -> {
            CatDao catDao = BookDB.getDatabase(this).catDao();
            Category category = new Category();
            category.setCat_name(userCategory.getName());
            userCategory.setId((int) catDao.insertSingle(category));
            emitter.onNext(userCategory);
        });
    }

    /**
     * Emits each old category after its insert, with its id set to the new row id, and completes
     * once every insert has answered; it tracks the pending ones by removing them from a copy of
     * the list. A null or empty old list completes at once.
     */
    private Observable<UserCategory> importOldCategories() {
        return Observable.create(emitter -> {
            CategorySQLDB categorySQLDB = new CategorySQLDB(getApplicationContext());
            ArrayList<UserCategory> arrayList = categorySQLDB.getAllCategory();
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList<UserCategory> list = new ArrayList<>(arrayList);
                for (UserCategory category : arrayList) {

                    addCategory(category.getName())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((next) -> {
                                // Removal uses UserCategory equality; once the copy reaches zero
                                // entries after the last answer, onComplete fires.
                                list.remove(category);

                                category.setId((int) (long) next);
                                emitter.onNext(category);

                                if (list.size() < 1) {
                                    emitter.onComplete();
                                }
                            });
                }
            } else {
                emitter.onComplete();
            }
        });
    }

    /**
     * Inserts every old category through addCategory2 and emits one list of them with their new
     * ids, or one empty list when there are none; the outer Observable never completes.
     */
    private Observable<Object> importOldCategories2() {
        return Observable.create(emitter -> {
            CategorySQLDB categorySQLDB = new CategorySQLDB(getApplicationContext());
            ArrayList<UserCategory> arrayList = categorySQLDB.getAllCategory();
            if (arrayList != null && arrayList.size() > 0) {

                List<Observable<UserCategory>> observableList = new ArrayList<>();

                for (UserCategory category : arrayList) {
                    observableList.add(addCategory2(category));
                }
                ArrayList<UserCategory> list = new ArrayList<>();
                // zip waits for the first emission of each insert and passes them in source order,
                // so the list keeps the old category order; for example, three old categories
                // produce one list of three.
                Observable.zip(observableList, (args) -> {
                     for (int i = 0; i < args.length; i++) {
                        list.add((UserCategory) args[i]);

                    }
                    return list;
                }).subscribeOn(Schedulers.io()).subscribe(o -> {
                    emitter.onNext(o);
                });


            } else {
                emitter.onNext(new ArrayList<UserCategory>());
            }
        });
    }

    /**
     * Looks up one category row and emits whether it exists; it emits once and never completes.
     */
    private Observable<Boolean> getCatById(long id) {
        return Observable.create(emitter -> {
            Category category = BookDB.getDatabase(this).catDao().getCatById(id);
            if (category != null) {
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
        });
    }

    /**
     * Inserts a category with an id chosen by the caller, as used for the fixed default
     * categories, and emits the DAO's result.
     */
    public Observable<Long> addCategory(String name, long id) {
        return Observable.create(emitter -> {
            CatDao catDao = BookDB.getDatabase(this).catDao();
            Category category = new Category();
            category.setCat_name(name);
            category.setId(id);
            emitter.onNext(catDao.insertSingle(category));
        });
    }

    /**
     * Copies into BookDB each old book whose file still exists and whose bookId is not "0", then
     * sets KEY_OLD_DB_COPIED; the whole thing runs as one action on the subscribing thread.
     */
    private Completable importOldBooks(ArrayList<UserCategory> userCategories) {
        return new CompletableFromAction(() -> {
            BookSQLDB bookSQLDB = new BookSQLDB(getApplicationContext());

            ArrayList<ir.jalletec.db.oldDb.objs.Book> arrayList = bookSQLDB.getAllBooks();
            BookDB bookDB = BookDB.getDatabase(this);
            bookDB.bookDAO();
            bookDB.catDao();
            String path = FileProvider.getPatoghRootDirAsString(getApplicationContext());
            // A null book list skips the loop, but the flag is still set.
            if (arrayList != null) {
                for (ir.jalletec.db.oldDb.objs.Book b : arrayList) {
                    File file1 = new File(b.getBookPath());
                    if (file1.exists() && !b.getBookId().equalsIgnoreCase("0")) {


                        // file name without directory and extension
                        int i = file1.getPath().lastIndexOf(File.separator);
                        // For example, a path ending in /books/novel.v2.epub gives the name
                        // "novel.v2.epub"; a path that ends with the separator leaves the name
                        // empty.
                        String name = "";
                        if (i != -1) {
                            if (i + 1 < file1.getPath().length()) {
                                name = file1.getPath().substring(i + 1, file1.getPath().length());
                            }
                        }
                        String name_ = "";
                        // Keeps the text before the first dot, so "novel.v2.epub" becomes "novel";
                        // an empty name splits to one empty string, and name_ stays empty.
                        String[] ss = name.split("\\.");
                        if (ss.length > 0) {
                            name_ = ss[0];
                        }
                        Book book = new Book();
                        book.setTitle(b.getName());
                        book.setAuthor(b.getAurhorName());
                        book.setPublisher(b.getPublisherName());
                        book.setFile_path(b.getBookPath());
                        book.setImg_path(b.getImagePath());
                        // The new local path is the Patogh root directory plus that base name,
                        // with no extension.
                        book.setLocal_path(path + File.separator + name_);
                        book.setFile_name(name_);

                        book.setBookId(b.getBookId());
                        book.setProduct_id(b.getProductId());
                        // The starting category list comes from the format: -1 in every case, plus
                        // -2 for PDF, -3 for EPUB or -4 for demo.
                        if (b.getBookFormat().equals(ir.jalletec.db.oldDb.objs.BookFormat.Pdf)) {
                            book.setCat_id(",-1,-2,");
                        } else if (b.getBookFormat().equals(ir.jalletec.db.oldDb.objs.BookFormat.Epub)) {
                            book.setCat_id(",-1,-3,");
                        } else if (b.getBookFormat().equals(ir.jalletec.db.oldDb.objs.BookFormat.Demo)) {
                            book.setCat_id(",-1,-4,");
                        } else {
                            book.setCat_id(",-1,");
                        }


                        book.setRead_percent(b.getLastPageReaded());
                        book.setPagesCount(b.getTotalPage() + "");
                        book.setReading_mode(b.getReadingMode());
                        // The format is stored as the lowercased enum name, so Pdf becomes "pdf".
                        book.setFormat(b.getBookFormat().name().toLowerCase());
                        book.setDownload_status(Tags.STATUS_INSTALLED);

                        // Appends the new id of each category whose book list contains this
                        // product id; for example, a PDF book found in categories 7 and 9 ends up
                        // as ",-1,-2,7,9,".
                        if (userCategories != null) {
                            for (UserCategory userCategory : userCategories) {
                                if (userCategory.getCategoryBooks() != null && userCategory.getCategoryBooks().contains(b.getProductId())) {
                                    book.setCat_id(book.getCat_id() + userCategory.getId() + ",");
                                }
                            }
                        }

                        // Each insert is awaited, so the flag below is set only after every row
                        // is written; a failed insert leaves it unset for the next launch.
                        insertBookDetail(book)
                                .subscribeOn(Schedulers.io())
                                .blockingAwait();
                    }
                }
            }

            Hawk.put("KEY_OLD_DB_COPIED", true);
        });
    }

}
