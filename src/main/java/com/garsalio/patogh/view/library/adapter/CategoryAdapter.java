/*
 * Shows books as a grid of covers with check boxes and keeps the checked books in a single list
 * that getCheckedBook hands out. The constructor pre-checks the books whose category string
 * contains the given id. Binding then matches each check box to that list, and both the box and a
 * tap on the cover add the book to it or remove it.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalio.patogh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.jalletec.db.tables.Book;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private List<Book> books;
    private List<Book> checkedBook;
    private int position;

    /**
     * This returns the live list, not a copy, so later checks change what a caller already holds.
     */
    public List<Book> getCheckedBook() {
        return checkedBook;
    }

    public CategoryAdapter(Context context, List<Book> books, long cat_id) {
        this.context = context;
        this.books = books;
        // pre-check the books whose comma-separated category list holds cat_id
        checkedBook = new ArrayList<>();
        // An id of -1 starts with nothing checked. The match needs a comma on each side, so for id
        // 3 the value ",13,3," matches through ",3," while ",13," alone does not.
        if (cat_id != -1) {
            for (Book book : books)
                if (book.getCat_id().contains("," + cat_id + ","))
                    checkedBook.add(book);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_grid_category, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        fillItem(holder, position, books.get(position));
    }

    private void fillItem(final ViewHolder holder, int position, final Book book) {
        // Covers are loaded from a local file path.
        ImageLoader.getInstance().displayImage("file://" + book.getImg_path(), holder.img);

        // The old listener is removed first, so setting the state of a recycled row does not add
        // or remove a book through it.
        holder.chk.setOnCheckedChangeListener(null);
        if (checkedBook.contains(book))
            holder.chk.setChecked(true);
        else
            holder.chk.setChecked(false);

        holder.chk.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (!checkedBook.contains(book))
                    checkedBook.add(book);

            } else {
                if (checkedBook.contains(book))
                    checkedBook.remove(book);
            }
        });

        holder.img.setOnClickListener(view -> {
            // Toggling the box here also fires its change listener, which makes the same list
            // update; the contains checks stop the book from being added twice.
            if (holder.chk.isChecked()) {
                holder.chk.setChecked(false);
                if (checkedBook.contains(book))
                    checkedBook.remove(book);
            } else {
                holder.chk.setChecked(true);
                if (!checkedBook.contains(book))
                    checkedBook.add(book);
            }



        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.chk)
        public CheckBox chk;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
