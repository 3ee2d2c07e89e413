/*
 * Room-generated implementation of CatDao over a RoomDatabase. The constructor builds two
 * prepared-statement adapters, one for inserts and one for deletes, and reuses them on every call.
 * Writes run inside a transaction that commits only if the adapter call returns normally. Reads
 * acquire a pooled query, walk the cursor to build Category objects column by column, and close
 * the cursor and release the query in finally.
 */
package ir.jalletec.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.jalletec.db.tables.Category;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatDao_Impl implements CatDao {
    private final RoomDatabase __db;

    // Holds a compiled INSERT statement bound per entity through bind(); shared by insertAll and
    // insertSingle.
    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

    private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

    public CatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. For
                // example, a new Category left at id 0 gets a fresh id, while one with id 7 is
                // inserted as 7 and aborts if 7 exists.
                return "INSERT OR ABORT INTO `category` (`id`,`cat_name`,`cat_item_count`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getId());
                // Null strings must be bound with bindNull, because bindString does not accept
                // null.
                if (value.getCat_name() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCat_name());
                }
                if (value.getCat_item_count() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCat_item_count());
                }
            }
        };
        this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row; cat_name and cat_item_count are ignored when
                // deleting.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public List<Long> insertAll(Category... category) {
        // Blocking calls are refused while a suspending transaction is open on this thread, and
        // throw instead.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If this throws, for example on an ABORT conflict, setTransactionSuccessful is
            // skipped and endTransaction rolls back every row of the batch.
            List<Long> _result = this.__insertionAdapterOfCategory.insertAndReturnIdsList(category);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insertSingle(Category category) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the rowid of the inserted row, which is the generated id when the Category's
            // id was 0.
            long _result = this.__insertionAdapterOfCategory.insertAndReturnId(category);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(Category category) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() runs the DELETE once; deleting a category whose id has no row changes
            // nothing and does not throw.
            this.__deletionAdapterOfCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Category> getAll() {
        final String _sql = "SELECT * FROM category";
        // The statement is borrowed from Room's pool with 0 bind args, and must be released in
        // finally so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up once before the loop; a missing column throws
            // IllegalArgumentException rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
            final int _cursorIndexOfCatItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_item_count");
            // The list is presized to the cursor's row count, so it never grows while rows are
            // added.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Category _item;
                _item = new Category();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCat_name;
                _tmpCat_name = _cursor.getString(_cursorIndexOfCatName);
                _item.setCat_name(_tmpCat_name);
                final String _tmpCat_item_count;
                _tmpCat_item_count = _cursor.getString(_cursorIndexOfCatItemCount);
                _item.setCat_item_count(_tmpCat_item_count);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Category getCatById(long catId) {
        final String _sql = "SELECT * FROM category WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, catId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
            final int _cursorIndexOfCatItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_item_count");
            final Category _result;
            // Only the first row is read; since id is matched exactly, at most one row is
            // expected.
            if(_cursor.moveToFirst()) {
                _result = new Category();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCat_name;
                _tmpCat_name = _cursor.getString(_cursorIndexOfCatName);
                _result.setCat_name(_tmpCat_name);
                final String _tmpCat_item_count;
                _tmpCat_item_count = _cursor.getString(_cursorIndexOfCatItemCount);
                _result.setCat_item_count(_tmpCat_item_count);
            }
            else {
                // A missing id yields null rather than an exception, so callers must null-check.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
