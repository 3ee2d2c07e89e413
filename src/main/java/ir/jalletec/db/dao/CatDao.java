/*
 * Room DAO interface for the category table: list all rows, fetch one by id, insert with ABORT on
 * conflict, and delete by entity.
 */
package ir.jalletec.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.jalletec.db.tables.Category;

import java.util.List;

@Dao
public interface CatDao {
    @Query("SELECT * FROM category")
    List<Category> getAll();

    @Query("SELECT * FROM category WHERE id = :catId")
    Category getCatById(long catId);

    /**
     * Returns the new rowids in the same order as the arguments.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    List<Long> insertAll(Category... category);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insertSingle(Category category);

    @Delete
    void delete(Category category);
}
