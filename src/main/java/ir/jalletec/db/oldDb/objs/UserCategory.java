/*
 * Maps a row of the table category, with its id, its name and a list of book strings, to an object
 * that ORMLite can load and store; addBook keeps that list free of repeats.
 */
package ir.jalletec.db.oldDb.objs;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "category")
public class UserCategory implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "category_books", dataType = DataType.SERIALIZABLE)
    @ForeignCollectionField(eager = false)
    private ArrayList<String> categoryBooks;

    /**
     * Used when ORMLite builds an object from a row; categoryBooks stays null until it is set, so
     * the list methods need a loaded or assigned list first.
     */
    public UserCategory() {
    }

    public UserCategory(int id, String name) {
        this.id = id;
        this.name = name;
        categoryBooks = new ArrayList<>();
    }

    /**
     * Copies books into a fresh list, so later changes to the caller's list do not reach this
     * category.
     */
    public UserCategory(int id, String name, ArrayList<String> books) {

        this.id = id;
        this.name = name;
        categoryBooks = new ArrayList<>();

        categoryBooks.addAll(books);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getCategoryBooks() {
        return categoryBooks;
    }

    public void setCategoryBooks(ArrayList<String> categoryBooks) {
        this.categoryBooks = categoryBooks;
    }

    /**
     * Skips strings already present, so adding "a" twice leaves ["a"].
     */
    public void addBook(String book) {
        if (categoryBooks.contains(book)) {
            return;
        }
        categoryBooks.add(book);
    }

    /**
     * Removes only the first equal string and does nothing when it is absent.
     */
    public void deleteBook(String book) {

        categoryBooks.remove(book);
    }

    public boolean isBookExistInCategory(String book) {
        return categoryBooks.contains(book);
    }

}
