/*
 * Binds a list of book Items to rows of item_list_book for a RecyclerView. Each row shows a cover
 * image through the Universal Image Loader singleton, the title, authors, publisher, format and a
 * price block. onBindViewHolder passes each item to fillData, which also attaches bookmark and row
 * click handlers that call the optional OnBookListItemClickListener. The adapter holds the
 * caller's list by reference, so reset and add change that same list and then redraw every row.
 */
package com.garsalio.patogh.view.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.Item;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.view.search.listener.OnBookListItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Same List object the caller passed in or gave to update; it is never copied.
     */
    private List<Item> items;
    private Context context;
    private final DisplayImageOptions defaultOptions;

    private OnBookListItemClickListener itemClickListener;

    /**
     * Position of the row bound most recently, not the row the user touched.
     */
    private int position;

    public void setItemClickListener(OnBookListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SearchAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        // Every loading, empty-URI and failure case shows default_book, so a row never keeps a
        // stale cover from a recycled view.
        defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_book)
                .showImageForEmptyUri(R.drawable.default_book)
                .showImageOnFail(R.drawable.default_book)
                .cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true).build();

    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Swaps in a new list reference and redraws everything; later reset or add calls then change
     * this new list.
     */
    public void update(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so the caller's list is emptied too.
     */
    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the given items to the list.
     */
    public void add(List<Item> list) {
        // Redraws all rows, not only the added range.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as getProductId does.
     */
    public String getBookId(int position) {
        return items.get(position).getBookId();
    }

    public String getProductId(int position) {
        return items.get(position).getProductId();
    }

    /**
     * Tracks binding order, so after scrolling it may be far from the visible rows.
     */
    public int getPosition() {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DefaultTextView txt_bookname;
        private DefaultTextView txt_writer;
        private DefaultTextView txt_chap;
        private DefaultTextView txt_type;
        private DefaultTextView txt_price;
        private DefaultTextView txt_off_price;
        private ImageView img;
        private ImageView img_bookmark;
        private View main;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole-row click is routed to the empty onClick below; real row clicks come from
            // the listener set on main in fillData.
            itemView.setOnClickListener(this);

            txt_bookname = itemView.findViewById(R.id.txt_bookname);
            txt_writer = itemView.findViewById(R.id.txt_writer);
            txt_chap = itemView.findViewById(R.id.txt_chap);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_off_price = itemView.findViewById(R.id.txt_off_price);
            img = itemView.findViewById(R.id.img);
            img_bookmark = itemView.findViewById(R.id.img_bookmark);

            main = itemView.findViewById(R.id.main);
        }

        @Override
        public void onClick(View v) {

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a new row view for each holder the RecyclerView asks for.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_book, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Records the position before filling, which is the only write to the position field.
        this.position = position;
        fillData(holder, items.get(position), position);
    }

    private void fillData(final ViewHolder holder, final Item item, final int position) {


        // With no remote image URL, the cover is loaded from the local image_path as a file URI;
        // otherwise the URL is used.
        if (TextUtils.isEmpty(item.getImage())) {
            ImageLoader.getInstance().displayImage("file://" + item.getImage_path(), holder.img, defaultOptions);
        } else {
            ImageLoader.getInstance().displayImage(item.getImage(), holder.img, defaultOptions);
        }

        holder.txt_bookname.setText(item.getTitle());
        holder.txt_writer.setText(item.getAuthors());
        holder.txt_chap.setText(item.getPublisher());

        if (!TextUtils.isEmpty(item.getFormats())) {
            // A blank format clears the text explicitly, because a recycled holder may still show
            // the previous item's format.
            holder.txt_type.setText(item.getFormats());
        } else {
            holder.txt_type.setText("");
        }

        //set price
        holder.txt_price.setVisibility(View.VISIBLE);
        // Both price views are reset first, since a recycled holder may have hidden txt_price or
        // shown the struck-through view.
        holder.txt_off_price.setVisibility(View.GONE);
        try {
            // Empty price hides the whole price block.
            if (!TextUtils.isEmpty(item.getPrice())) {
                // A price of 0 or less counts as free; a positive price is shown with the toman
                // unit.
                if (Integer.valueOf(item.getPrice()) > 0) {
                    // With price 12000 and offPrice 9000, txt_off_price shows the 12000 struck
                    // through and txt_price shows 9000; an offPrice of 0 or empty shows only the
                    // 12000.
                    if (!TextUtils.isEmpty(item.getOffPrice()) && Integer.valueOf(item.getOffPrice()) > 0) {

                        holder.txt_off_price.setVisibility(View.VISIBLE);
                        holder.txt_off_price.setPaintFlags(holder.txt_off_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txt_off_price.setText(AppHelper.formatDecimal(item.getPrice()) + " " + context.getString(R.string.toman));
                        holder.txt_price.setText(AppHelper.formatDecimal(item.getOffPrice()) + " " + context.getString(R.string.toman));
                    } else {
                        holder.txt_price.setText(AppHelper.formatDecimal(item.getPrice()) + " " + context.getString(R.string.toman));
                    }

                } else {
                    // A price of 0 or negative lands here.
                    holder.txt_price.setText(context.getString(R.string.free));
                }
            }else {
                holder.txt_price.setVisibility(View.GONE);
                holder.txt_off_price.setVisibility(View.GONE);
            }

        } catch (NumberFormatException e) {
            // A price or offPrice that is not an integer, such as "12.5", ends here and the item
            // is shown as free.
            holder.txt_price.setText(context.getString(R.string.free));
            holder.txt_off_price.setVisibility(View.GONE);
        }
        // isFavorite may be null, which is drawn like false.
        if (item.isFavorite() != null) {
            holder.img_bookmark.setImageResource(item.isFavorite() ? R.drawable.ic_is_favorite : R.drawable.ic_favorite_gray);
        } else {
            holder.img_bookmark.setImageResource(R.drawable.ic_favorite_gray);
        }
        // The lambda captures the position and item from this bind; a later bind of the holder
        // replaces it.
        holder.img_bookmark.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onBookMarkClick(position, item, holder.img_bookmark);
            }
        });

        holder.main.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemMainClick(position, item, holder.main);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
