/*
 * Shows the user's books as grid cells, each with a cover, a reading-progress bar and the raw
 * format text. Tapping the cover card passes the book and its position to an ItemClickListener.
 * The image options are built once in the constructor and shared by all cells. update replaces the
 * list and redraws every cell. The progress and cover rules match the list-row adapter.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.enums.BookFormat;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.progressbar.NumberProgressBar;
import com.garsalio.patogh.R;
import com.garsalio.patogh.view.library.listeners.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.jalletec.db.tables.Book;

import java.io.File;
import java.util.List;

public class LibraryMyBookGridAdapter extends RecyclerView.Adapter<LibraryMyBookGridAdapter.ViewHolder> {

    private List<Book> books;
    /**
     * Built once per adapter: placeholder on loading, on an empty URI and on failure, with memory
     * and disk caching.
     */
    private final DisplayImageOptions defaultOptions;
    private Context context;
    private ItemClickListener clickListener;

    private int position;

    public LibraryMyBookGridAdapter(Context context, List<Book> books, ItemClickListener clickListener) {
        this.context = context;
        this.books = books;
        this.clickListener = clickListener;
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_book)
                .showImageForEmptyUri(R.drawable.default_book)
                .showImageOnFail(R.drawable.default_book)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    public void update(List<Book> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the last bound position, which changes as cells scroll into view.
     */
    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the grid cell layout; with no parent, its root layout_* attributes are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_library, null, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        this.position = position;
        fillBook(holder, books.get(position), position);

    }

    /**
     * pagesCount must be a numeric string, or parseInt throws. Epub progress is read_percent as
     * stored; other formats compute pages read / pages * 100, for example 45 of 90 gives 50.
     */
    private void fillBook(ViewHolder holder, Book book, int position) {
        int pagesCount = Integer.parseInt(book.getPagesCount());
        // Zero pages is raised to 1 so the division below stays finite.
        if (pagesCount == 0) {
            pagesCount = 1;
        }
        if (book.getFormat().equalsIgnoreCase(BookFormat.Epub.toString())) {
            holder.progressBar.setProgress(book.getRead_percent());
        } else {
            holder.progressBar.setProgress((int) ((float) book.getRead_percent() / pagesCount * 100));
        }

        // Shows the stored format string as is, without the readable labels used by the list
        // adapter.
        holder.txt_type.setText(book.getFormat());

        if (TextUtils.isEmpty(book.getImg_path())) {
            ImageLoader.getInstance().displayImage("file://" + book.getLocal_path() + File.separator + book.getFile_name() + ".jpg", holder.img, defaultOptions);
        } else {
            ImageLoader.getInstance().displayImage("file://" + book.getImg_path(), holder.img, defaultOptions);
        }

        // Only the cover card reacts to taps; the book and position are those captured at this
        // bind.
        holder.layout_image.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onBookClick(book, position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return books.size();

    }

    @Override
    public int getItemViewType(int position) {

        // Returns the base value, 0, so all cells share one type.
        return super.getItemViewType(position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;
        private NumberProgressBar progressBar;
        private DefaultTextView txt_type;
        private CardView layout_image;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            img = (ImageView) itemView.findViewById(R.id.img);
            progressBar = (NumberProgressBar) itemView.findViewById(R.id.number_progress);
            txt_type = (DefaultTextView) itemView.findViewById(R.id.txt_type);
            layout_image = (CardView) itemView.findViewById(R.id.layout_image);
        }

        @Override
        public void onClick(View v) {

        }

    }


}
