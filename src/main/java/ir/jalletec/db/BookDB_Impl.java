/*
 * Gives BookDB its working Room database: it creates and checks the book and category tables,
 * builds the SQLite open helper, registers both tables for change tracking and hands out one
 * BookDao_Impl and one CatDao_Impl. Room calls createOpenHelper and createInvalidationTracker
 * while it sets the database up. The RoomOpenHelper delegate runs when a connection is first
 * opened. For a new file it creates the tables. For an existing file it checks IDENTITY_HASH and
 * the table layout, and onOpen then stores the connection in mDatabase. The DDL in createAllTables
 * and the column table in onValidateSchema describe one schema and must be edited together.
 */
package ir.jalletec.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.dao.BookDao_Impl;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.dao.CatDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * BookDB's implementation, written by hand in the form Room 2.6 generates, because no Room
 * annotation processor runs. Room.databaseBuilder finds it by the name BookDB_Impl. The tables
 * match the columns that BookDao_Impl and CatDao_Impl read and write. IDENTITY_HASH is the MD5 of
 * the two CREATE TABLE statements; it must change, with the version, when a table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDB_Impl extends BookDB {
    // Written into room_master_table when the tables are created. On each later open,
    // RoomOpenHelper reads the stored value back and throws IllegalStateException instead of
    // opening if it differs from this constant. A file without room_master_table is first checked
    // with onValidateSchema and then stamped with this value.
    private static final String IDENTITY_HASH = "aa7be6f23e30a87cf3e9afb389659767";

    // Built on the first call to bookDAO. It is volatile so that a thread reading it without the
    // lock sees a fully constructed instance.
    private volatile BookDao _bookDao;

    // Same lazy, single-instance rule as _bookDao, built in catDao.
    private volatile CatDao _catDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 is the schema version of the file. A new file gets createAllTables. When the
        // stored version is lower, RoomOpenHelper runs the builder's Migrations and then
        // onValidateSchema. If no migration path exists and destructive fallback is allowed, it
        // runs dropAllTables and then createAllTables; if fallback is not allowed, it throws.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // IF NOT EXISTS lets this run over a file that already holds tables. RoomOpenHelper
            // then validates such a file with onValidateSchema instead of failing on the CREATE
            // statements.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The book key is the pair book_id and format: one row per format of a book.
                db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`book_id` TEXT NOT NULL, `product_id` TEXT, `local_path` TEXT, `file_path` TEXT, `img_path` TEXT, `root_dir` TEXT, `file_name` TEXT, `password` TEXT, `title` TEXT, `image` TEXT, `author` TEXT, `author_id` TEXT, `publisher` TEXT, `publisher_id` TEXT, `format` TEXT NOT NULL, `view_count` TEXT, `download_count` TEXT, `is_favorite` TEXT, `share_link` TEXT, `rate` TEXT, `rate_count` TEXT, `user_rate` TEXT, `sms_package_url` TEXT, `read_percent` INTEGER NOT NULL, `cat_id` TEXT, `pages_count` TEXT, `reading_mode` INTEGER NOT NULL, `download_name` TEXT, `download_id` TEXT, `downloadPerSize` TEXT, `download_status` INTEGER NOT NULL, `url` TEXT, `bookTitle` TEXT, `progress` INTEGER NOT NULL, `rootDir` TEXT, `fileName` TEXT, `downloadTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`book_id`, `format`))");
                // AUTOINCREMENT: after the fixed ids -2, -3 and -4, the next generated id is 1, not
                // -1 (the id of the "all" tab).
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cat_name` TEXT, `cat_item_count` TEXT)");
                // room_master_table keeps a single row, id 42, which Room reads back on open.
                // INSERT OR REPLACE overwrites the hash in that row rather than adding a second
                // one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Reached only on a version change with no Migration when destructive fallback is
                // allowed, so every book and category row is lost. room_master_table is not
                // dropped; the INSERT OR REPLACE in createAllTables, which runs next, restamps it.
                db.execSQL("DROP TABLE IF EXISTS `book`");
                db.execSQL("DROP TABLE IF EXISTS `category`");
                // The callbacks run after both drops, so they see the emptied database. mCallbacks
                // is null when the builder registered no callback.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables and after the identity row is
                // written, so a builder callback can already insert rows into the new tables here.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // RoomDatabase.isOpen reports on mDatabase. It is set before the invalidation
                // tracker is initialised and before the callbacks run, so both already see an open
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Runs before any Migration and removes Room's FTS content-sync triggers so they
                // cannot fire during table changes. createAllTables makes no FTS table, so a file
                // it created has none to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing needs restoring after a migration, because this schema has no triggers to
            // recreate.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            /**
             * Compares the tables found in the file with the ones created above.
             */
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The expected layout of book: 37 columns, which is why the map is sized 37, with
                // no foreign keys and no indices. Each Column is given as name, declared type, NOT
                // NULL, position in the primary key (0 when not a key column) and default value.
                final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(37);
                // book_id is first in the key and format second (position 2 below), matching
                // PRIMARY KEY(`book_id`, `format`) in createAllTables.
                _columnsBook.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("img_path", new TableInfo.Column("img_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("root_dir", new TableInfo.Column("root_dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("publisher_id", new TableInfo.Column("publisher_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("format", new TableInfo.Column("format", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("download_count", new TableInfo.Column("download_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("is_favorite", new TableInfo.Column("is_favorite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("rate", new TableInfo.Column("rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("rate_count", new TableInfo.Column("rate_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("user_rate", new TableInfo.Column("user_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("sms_package_url", new TableInfo.Column("sms_package_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Columns backed by Java primitives (read_percent, reading_mode, download_status,
                // progress, downloadTimeStamp) are INTEGER NOT NULL. Every other column except the
                // two key columns may hold null.
                _columnsBook.put("read_percent", new TableInfo.Column("read_percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("cat_id", new TableInfo.Column("cat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("pages_count", new TableInfo.Column("pages_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("reading_mode", new TableInfo.Column("reading_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("download_name", new TableInfo.Column("download_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("download_id", new TableInfo.Column("download_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("downloadPerSize", new TableInfo.Column("downloadPerSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("bookTitle", new TableInfo.Column("bookTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // rootDir and fileName are columns of their own, separate from root_dir and
                // file_name, and each is checked on its own.
                _columnsBook.put("rootDir", new TableInfo.Column("rootDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBook.put("downloadTimeStamp", new TableInfo.Column("downloadTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
                final TableInfo _existingBook = TableInfo.read(db, "book");
                if (!_infoBook.equals(_existingBook)) {
                    // A false result makes RoomOpenHelper throw IllegalStateException carrying
                    // this text, so the error shows the expected layout and the found layout side
                    // by side.
                    return new RoomOpenHelper.ValidationResult(false, "book(ir.jalletec.db.tables.Book).\n"
                            + " Expected:\n" + _infoBook + "\n"
                            + " Found:\n" + _existingBook);
                }
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(3);
                // id is the only key column, INTEGER and NOT NULL. It is checked the same way as
                // book, after book has passed.
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("cat_name", new TableInfo.Column("cat_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("cat_item_count", new TableInfo.Column("cat_item_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(db, "category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "category(ir.jalletec.db.tables.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Both tables matched, so opening continues; the null message is never shown.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // The file name comes from the builder. The helper the factory creates is the one that
        // calls the callback above on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both table names are watched, so an observable query over either table runs again after
        // a write to it. The empty maps mean there are no FTS shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book", "category");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: either both tables end up empty, or, after an
            // exception, neither does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `book`");
            // DELETE leaves the AUTOINCREMENT counter of category in sqlite_sequence. Ids created
            // after clearing therefore continue above the highest id ever used.
            _db.execSQL("DELETE FROM `category`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open; otherwise it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Neither DAO uses a type converter.
     */
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room's builder checks that every converter class listed for a DAO was supplied to it;
        // the empty lists require none.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BookDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CatDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes exist, so the builder is asked to supply none.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no automatic migrations. A version above 1 therefore needs Migration objects
        // given to the builder, or destructive fallback; without either, RoomOpenHelper throws
        // when opening.
        return new ArrayList<Migration>();
    }

    @Override
    public BookDao bookDAO() {
        // Fast path without locking once the instance exists.
        if (_bookDao != null) {
            return _bookDao;
        } else {
            // Second check under the lock, so two threads that both read null build only one
            // BookDao_Impl. The lock is the database object, the same one catDao uses.
            synchronized (this) {
                if (_bookDao == null) {
                    _bookDao = new BookDao_Impl(this);
                }
                return _bookDao;
            }
        }
    }

    @Override
    public CatDao catDao() {
        // Same double-checked pattern as bookDAO, on the same lock.
        if (_catDao != null) {
            return _catDao;
        } else {
            synchronized (this) {
                if (_catDao == null) {
                    _catDao = new CatDao_Impl(this);
                }
                return _catDao;
            }
        }
    }
}
