/*
 * Lists the user's saved books as rows, each showing title, author, publisher, a format label, a
 * cover and reading progress. Taps on a row or its delete icon are passed to an ItemClickListener
 * with the book and its position. update replaces the list and redraws every row. The cover comes
 * either from img_path or from a jpg next to the book's local file, and it is loaded through the
 * image loader's shared instance with a default placeholder.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class LibraryMyBookAdapter extends RecyclerView.Adapter<LibraryMyBookAdapter.ViewHolder> {

    private List<Book> books;
    /**
     * Assigned in the ViewHolder constructor, so it exists once the first holder is created; every
     * row uses the one built most recently.
     */
    private DisplayImageOptions defaultOptions;
    private Context context;
    private ItemClickListener clickListener;

    /**
     * Records the last position bound, which follows scrolling rather than user taps.
     */
    private int position;

    public LibraryMyBookAdapter(Context context, List<Book> books, ItemClickListener clickListener) {
        this.context = context;
        this.books = books;
        this.clickListener = clickListener;
    }

    public void update(List<Book> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_list_library, null, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        this.position = position;
        Book book = books.get(position);
        fillBook(holder, book, position);

    }

    /**
     * Epub books store a percentage in read_percent, which is used directly. Other formats store
     * pages read, converted as read / pages * 100. For example, 30 of 120 pages gives 25.
     * pagesCount must be a numeric string, or parseInt throws.
     */
    private void fillBook(ViewHolder holder, Book book, int position) {
        holder.txt_bookname.setText(book.getTitle());
        holder.txt_writer.setText(book.getAuthor());
        holder.txt_chap.setText(book.getPublisher());
        // With an empty format the label is not set, so a recycled holder keeps the previous row's
        // text.
        if (!TextUtils.isEmpty(book.getFormat())) {
            holder.txt_type.setText(getReadableFormat(book.getFormat()));
        }
        if (TextUtils.isEmpty(book.getImg_path())) {
            ImageLoader.getInstance().displayImage("file://" + book.getLocal_path() + File.separator + book.getFile_name() + ".jpg", holder.img, defaultOptions);
        } else {
            ImageLoader.getInstance().displayImage("file://" + book.getImg_path(), holder.img, defaultOptions);
        }
        int pagesCount = Integer.parseInt(book.getPagesCount());
        // A page count of 0 is treated as 1 so the division below never divides by zero.
        if (pagesCount == 0) {
            pagesCount = 1;
        }
        if (book.getFormat().equalsIgnoreCase(BookFormat.Epub.toString())) {
            holder.progressBar.setProgress(book.getRead_percent());
        } else {
            holder.progressBar.setProgress((int) ((float) book.getRead_percent() / pagesCount * 100));
        }

        // The listener captures this bind's book and position; both may become stale if the list
        // changes without a rebind.
        holder.main.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onBookClick(book, position);
            }
        });

        holder.delete.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onDeleteClick(book, position);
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DefaultTextView txt_bookname;
        private DefaultTextView txt_writer;
        private DefaultTextView txt_chap;
        private DefaultTextView txt_type;
        private ImageView img;
        private ImageView delete;
        private NumberProgressBar progressBar;


        private RelativeLayout main;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);


            txt_bookname = (DefaultTextView) itemView.findViewById(R.id.txt_bookname);
            txt_writer = (DefaultTextView) itemView.findViewById(R.id.txt_writer);
            txt_chap = (DefaultTextView) itemView.findViewById(R.id.txt_chap);
            txt_type = (DefaultTextView) itemView.findViewById(R.id.txt_type);

            img = (ImageView) itemView.findViewById(R.id.img);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            progressBar = (NumberProgressBar) itemView.findViewById(R.id.number_progress);

            main = (RelativeLayout) itemView.findViewById(R.id.main);
            // Uses the default_book drawable while loading, for an empty URI and on failure, and
            // caches decoded covers in memory and on disk.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_book)
                    .showImageForEmptyUri(R.drawable.default_book)
                    .showImageOnFail(R.drawable.default_book)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Matches the stored format against the enum names of the db package's BookFormat, ignoring
     * case. Ar and Physical map to localized strings; Demo, PDF and Epub get fixed labels;
     * anything else is returned unchanged.
     */
    public String getReadableFormat(String format){
        if (format.equalsIgnoreCase(ir.jalletec.db.oldDb.objs.BookFormat.Ar.toString())) {
            return context.getString(R.string.readable_ar);
        } else if (format.equalsIgnoreCase(ir.jalletec.db.oldDb.objs.BookFormat.Demo.toString())) {
            return "Demo";
        } else if (format.equalsIgnoreCase(ir.jalletec.db.oldDb.objs.BookFormat.Physical.toString())) {
            return context.getString(R.string.readable_physical);
        } else if (format.equalsIgnoreCase(ir.jalletec.db.oldDb.objs.BookFormat.Pdf.toString())) {
            return "PDF";
        } else if (format.equalsIgnoreCase(ir.jalletec.db.oldDb.objs.BookFormat.Epub.toString())) {
            return "Epub";
        }
        return format;
    }
}
