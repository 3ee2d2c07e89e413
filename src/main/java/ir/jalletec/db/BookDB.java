/*
 * Holds one process-wide Room database named book_db, reached through getDatabase, whose two DAOs
 * are the entry points for books and categories.
 */
package ir.jalletec.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

/**
 * The app's Room database of downloaded books and library categories. Its implementation is the
 * hand-written BookDB_Impl, in the form Room generates, since no Room annotation processor runs;
 * a change to the entities must be made there too. Queries must run off the main thread.
 */
@Database(entities = {Book.class, Category.class}, version = 1, exportSchema = false)
public abstract class BookDB extends RoomDatabase {
    private static volatile BookDB instance;

    public abstract BookDao bookDAO();

    public abstract CatDao catDao();

    /**
     * Returns the one database of the process, opening it on the first call.
     */
    public static BookDB getDatabase(Context context) {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the lock keeps two threads from both building one.
        if (instance == null) {
            synchronized (BookDB.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to an Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), BookDB.class, "book_db").build();
                }
            }
        }
        return instance;
    }
}
