/*
 * Opens the legacy SQLite file book.db through ORMLite and provides DAOs for its Book and
 * UserCategory tables. Both tables are created from those classes' ORMLite mappings when the file
 * is first made. Each getter asks ORMLite for its DAO on the first call and returns the cached one
 * after that.
 */
package ir.jalletec.db.oldDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.jalletec.db.oldDb.objs.Book;
import ir.jalletec.db.oldDb.objs.UserCategory;

import java.sql.SQLException;

/**
 * ORMLite helper of the legacy store that BookSQLDB and CategorySQLDB use; App reads it once to
 * copy old books and categories into BookDB. OpenHelperManager creates it through the (Context)
 * constructor.
 */
public class SQLDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "book.db";
    /**
     * Passed to SQLiteOpenHelper as the file's version; raising it would route existing files to
     * the empty onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<Book, String> bookDao;
    private Dao<UserCategory, Integer> categoryDao;

    public SQLDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Both tables are created in the same callback. onCreate cannot declare SQLException, so
        // it is rethrown unchecked, and the exception then ends the creation of the file.
        try {
            TableUtils.createTable(connectionSource, Book.class);
            TableUtils.createTable(connectionSource, UserCategory.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * There is only version 1, so there is nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<Book, String> getBookDao() throws SQLException {
        // If getDao throws SQLException, the exception reaches the caller and the field stays
        // null, so the next call tries again.
        if (bookDao == null) {
            bookDao = getDao(Book.class);
        }
        return bookDao;
    }

    public Dao<UserCategory, Integer> getCategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(UserCategory.class);
        }
        return categoryDao;
    }
}
