/*
 * Maps one row of the category table. Room builds it through the no-argument constructor and the
 * setters. Code that needs a category with a known id uses the three-argument constructor, which
 * @Ignore hides from Room.
 */
package ir.jalletec.db.tables;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A library category: a row of the category table. The format categories have the fixed ids -2
 * (pdf), -3 (epub) and -4 (demo); user categories get generated ids, which AUTOINCREMENT keeps
 * above 0 (-1 is the "all" tab, which is never stored).
 */
@Entity(tableName = "category")
public class Category {
    /**
     * 0 means "not set": the insert then takes the next generated id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String cat_name;

    private String cat_item_count;

    public Category() {
    }

    /**
     * Any id other than 0 is stored as given, so a second category with an id already in the table
     * clashes with that row's primary key.
     */
    @Ignore
    public Category(long id, String cat_name, String cat_item_count) {
        this.id = id;
        this.cat_name = cat_name;
        this.cat_item_count = cat_item_count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_item_count() {
        return cat_item_count;
    }

    public void setCat_item_count(String cat_item_count) {
        this.cat_item_count = cat_item_count;
    }
}
