/*
 * Wraps the older ORMLite book table for one Android Context. Each public method gets the shared
 * SQLDBHelper through OpenHelperManager, runs one query or update keyed mostly by product_id, and
 * releases the helper before returning, so no connection is held between calls. Errors are printed
 * and logged, not rethrown. Depending on the method, a failure yields false, null, or a write that
 * did not happen.
 */
package ir.jalletec.db.oldDb;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import ir.jalletec.db.oldDb.objs.Book;
import ir.jalletec.db.oldDb.objs.DownLoadStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookSQLDB {
    /**
     * Non-null only while a public method is running; destroyHelper resets it to null.
     */
    private SQLDBHelper sqldbHelper = null;
    private Context context;

    public BookSQLDB(Context context) {
        this.context = context;
    }

    /**
     * OpenHelperManager counts each getHelper call, so every acquisition here must be paired with
     * one releaseHelper in destroyHelper.
     */
    private SQLDBHelper getSQLDBHelper() {
        if (sqldbHelper == null) {
            sqldbHelper = OpenHelperManager.getHelper(context, SQLDBHelper.class);
        }
        return sqldbHelper;
    }

    /**
     * The null check makes a second call harmless, so the manager's use count is decremented only
     * once per acquisition.
     */
    private void destroyHelper() {
        if (sqldbHelper != null) {
            OpenHelperManager.releaseHelper();
            sqldbHelper = null;
        }
    }

    /**
     * True only if at least one row has this product_id and download_status Complete. A
     * SQLException gives false.
     */
    public boolean isBookExist(String product_id) {
        getSQLDBHelper();
        boolean result = false;
        try {
            long count =
                    sqldbHelper.getBookDao().queryBuilder()
                            .where()
                            .eq("product_id", product_id)
                            .and()
                            .eq("download_status", DownLoadStatus.Complete).countOf();
            if (count > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        destroyHelper();
        return result;
    }

    /**
     * Updates every row with this product_id; if none match, nothing changes and no error is
     * raised.
     */
    public void setBookLastPageReaded(String productId, int lastPageReaded, int readingMode) {
        try {
            getSQLDBHelper();
            UpdateBuilder<Book, String> ub = sqldbHelper.getBookDao().updateBuilder();
            Where<Book, String> where = ub.where();
            where.eq("product_id", productId);
            ub.updateColumnValue("last_page_read", lastPageReaded);
            ub.updateColumnValue("reading_mode", readingMode);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    public void setBookTotalPageNum(String productId, int totalPageNum) {
        try {
            getSQLDBHelper();
            UpdateBuilder<Book, String> ub = sqldbHelper.getBookDao().updateBuilder();
            Where<Book, String> where = ub.where();
            where.eq("product_id", productId);
            ub.updateColumnValue("total_page", totalPageNum);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    /**
     * Writes the same total_page column as setBookTotalPageNum, so the two calls are
     * interchangeable.
     */
    public void setBookPageCount(String productId, int totalPageNum) {
        try {
            getSQLDBHelper();
            UpdateBuilder<Book, String> ub = sqldbHelper.getBookDao().updateBuilder();
            Where<Book, String> where = ub.where();
            where.eq("product_id", productId);
            ub.updateColumnValue("total_page", totalPageNum);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    @Deprecated
    public Book getBookByID(String product_id) {
        try {
            getSQLDBHelper();
            // queryForFirst returns null when nothing matches, and the finally still releases the
            // helper after the return value is computed.
            return sqldbHelper.getBookDao().queryBuilder()
                    .where()
                    .eq("product_id", product_id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
        return null;
    }

    /**
     * Returns an empty list when no book is Complete, but null when the query fails, so callers
     * must handle both.
     */
    public ArrayList<Book> getAllBooks() {
        ArrayList<Book> allbooks = new ArrayList<Book>();
        try {
            getSQLDBHelper();
            List<Book> books = sqldbHelper.getBookDao().queryBuilder()
                    .where()
                    .eq("download_status", DownLoadStatus.Complete).query();
            allbooks.addAll(books);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            destroyHelper();
        }
        return allbooks;
    }

    /**
     * Selects rows whose status is Pause or Error.
     */
    public ArrayList<Book> getAllDownloadingBooks() {
        ArrayList<Book> downloadingBooks = new ArrayList<Book>();
        try {
            getSQLDBHelper();
            List<Book> books = sqldbHelper.getBookDao().queryBuilder()
                    .where()
                    .eq("download_status", DownLoadStatus.Pause)
                    .or()
                    .eq("download_status", DownLoadStatus.Error).query();
            downloadingBooks.addAll(books);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            destroyHelper();
        }
        return downloadingBooks;
    }

    public ArrayList<Book> searchBooks(String keyword) {
        ArrayList<Book> res = new ArrayList<Book>();
        try {
            getSQLDBHelper();
            List<Book> books = sqldbHelper.getBookDao().queryBuilder()
                    .where()
                    .like("book_name", keyword).or()
                    .like("author_name", keyword).or()
                    .like("publisher_name", keyword).query();
            res.addAll(books);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            destroyHelper();
        }
        return res;
    }

    public void deleteBook(String product_id) {
        try {
            getSQLDBHelper();
            DeleteBuilder<Book, String> dlt = sqldbHelper.getBookDao().deleteBuilder();
            dlt.where().eq("product_id", product_id);
            dlt.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    public void deleteAllBooks() {
        try {
            getSQLDBHelper();
            DeleteBuilder<Book, String> dlt = sqldbHelper.getBookDao().deleteBuilder();
            // A DeleteBuilder with no where clause deletes every row in the table.
            dlt.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    private String getDBPath() {
        // getDir returns the app-private directory for "data" (creating it if needed), and book.db
        // is appended to its path.
        return context.getDir("data", Context.MODE_PRIVATE) + "/book.db";
    }

}
