/*
 * Manages user categories in the ORMLite category table. Each category row keeps its own list of
 * product ids. Every public method acquires the shared SQLDBHelper, does its work, and releases it
 * in finally. Changes to a category's book list are written by deleting the stored row and
 * creating a fresh copy with the same id and name. Failures are printed and swallowed, so a failed
 * write simply leaves the table as it was up to that step.
 */
package ir.jalletec.db.oldDb;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import ir.jalletec.db.oldDb.objs.UserCategory;

import java.util.ArrayList;
import java.util.List;

public class CategorySQLDB {
    private SQLDBHelper sqldbHelper = null;
    private Context context;

    public CategorySQLDB(Context context) {
        this.context = context;
    }

    private String getDBPath() {
        // Same directory as the book file, with category.db appended to the path.
        return context.getDir("data", Context.MODE_PRIVATE) + "/category.db";
    }

    private SQLDBHelper getSQLDBHelper() {
        if (sqldbHelper == null) {
            sqldbHelper = OpenHelperManager.getHelper(context, SQLDBHelper.class);
        }
        return sqldbHelper;
    }

    private void destroyHelper() {
        if (sqldbHelper != null) {
            OpenHelperManager.releaseHelper();
            sqldbHelper = null;
        }
    }

    //adds a new category to db
    public void addCategory(String name) {
        // The new id is one more than the id of the last row the unordered query returns. For
        // example, if the last returned row has id 4, the new category gets 5; an empty table
        // gives 0.
        try {
            getSQLDBHelper();
            List<UserCategory> temp = sqldbHelper.getCategoryDao().queryBuilder().query();
            int index = 0;
            if (temp.size() > 0)
                index = temp.get(temp.size() - 1).getId() + 1;
            UserCategory cat = new UserCategory(index, name);
            // Every new category is created with "-1" already in its book list.
            cat.addBook("-1");
            sqldbHelper.getCategoryDao().create(cat);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroyHelper();
        }
    }

    //deletes a category
    public void deleteCategory(UserCategory category) {
        try {
            getSQLDBHelper();
            DeleteBuilder<UserCategory, Integer> dlt = sqldbHelper.getCategoryDao().deleteBuilder();
            dlt.where().eq("id", category.getId());
            dlt.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
    }

    //adds a book to one of user's categories
    public void addBookToCategory(int categoryID, String productID) {
        try {
            getSQLDBHelper();
            // If no category has this id, cat is null, the next line throws, and the exception is
            // caught with nothing written.
            UserCategory cat = sqldbHelper.getCategoryDao().queryBuilder().where().eq("id", categoryID).queryForFirst();
            UserCategory newCat = new UserCategory(cat.getId(), cat.getName(), cat.getCategoryBooks());
            newCat.addBook(productID);
            // The row is replaced rather than updated: the old row is deleted by id, then the copy
            // with the added product id is created under the same id.
            DeleteBuilder<UserCategory, Integer> dlt = sqldbHelper.getCategoryDao().deleteBuilder();
            dlt.where().eq("id", cat.getId());
            dlt.delete();
            sqldbHelper.getCategoryDao().create(newCat);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroyHelper();
        }
    }

    //removes a book from one of user's categories
    public void deleteBookFromCategory(int categoryID, String productID) {
        try {
            getSQLDBHelper();
            UserCategory cat = sqldbHelper.getCategoryDao().queryBuilder().where().eq("id", categoryID).queryForFirst();
            // The product id is removed from the loaded object first, so the copy written back no
            // longer contains it.
            cat.deleteBook(productID);
            UserCategory newCat = new UserCategory(cat.getId(), cat.getName(), cat.getCategoryBooks());
            DeleteBuilder<UserCategory, Integer> dlt = sqldbHelper.getCategoryDao().deleteBuilder();
            dlt.where().eq("id", cat.getId());
            dlt.delete();
            sqldbHelper.getCategoryDao().create(newCat);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            destroyHelper();
        }
    }

    //returns the product ids of the books in a user's category
    public ArrayList<String> getBooksFromCategory(int categoryID) {
        try {
            getSQLDBHelper();
            UserCategory category = sqldbHelper.getCategoryDao().queryBuilder().where().eq("id", categoryID).queryForFirst();
            // Returns the list stored in the row; a missing category causes an exception that is
            // caught, and the method falls through to return null.
            return category.getCategoryBooks();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
        } finally {
            destroyHelper();
        }
        return null;
    }

    //gets all user's categories
    public ArrayList<UserCategory> getAllCategory() {
        // An empty table gives an empty list, while a query failure returns null.
        ArrayList<UserCategory> categories = new ArrayList<UserCategory>();
        try {
            getSQLDBHelper();
            List<UserCategory> userCategories = sqldbHelper.getCategoryDao().queryBuilder().query();
            categories.addAll(userCategories);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            destroyHelper();
        }
        return categories;
    }
}
