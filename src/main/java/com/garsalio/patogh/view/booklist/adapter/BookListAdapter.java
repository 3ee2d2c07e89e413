/*
 * Shows a list of books in a RecyclerView, one row per Item, with cover, title, authors,
 * publisher, formats, price and a bookmark icon. onCreateViewHolder inflates a row, and the holder
 * binds its views through ButterKnife. onBindViewHolder then hands the item to fillData, which
 * fills those views. update, reset and add change the held list and redraw all rows. Taps on the
 * bookmark or the row go to the listener from setItemClickListener, if one is set.
 */
package com.garsalio.patogh.view.booklist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalletec.webservice.model.Item;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.view.booklist.listener.OnBookListItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {

    private List<Item> items;
    private Context context;
    private OnBookListItemClickListener itemClickListener;
    /**
     * Built once so every row loads its cover with the same placeholder and caching rules.
     */
    private final DisplayImageOptions defaultOptions;
    /**
     * Holds only the last position passed to onBindViewHolder, which need not be the row the user
     * sees or taps.
     */
    private int position;

    public void setItemClickListener(OnBookListItemClickListener listener) {
        itemClickListener = listener;
    }

    public BookListAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_book)
                .showImageForEmptyUri(R.drawable.default_book)
                .showImageOnFail(R.drawable.default_book)
                .cacheInMemory(true).cacheOnDisk(true)

                .cacheInMemory(true)
                .build();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void update(List<Item> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list object in place, which is the same object passed to the constructor or
     * to update.
     */
    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    public void add(List<Item> lastItem) {
        items.addAll(lastItem);
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public String getBookId(int position) {
        return items.get(position).getBookId();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_book, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        this.position = pos;
        Item item = items.get(pos);
        fillData(holder, item, pos);
    }

    private void fillData(ViewHolder holder, final Item item, final int pos) {
        ImageLoader.getInstance().displayImage(item.getImage(), holder.img, defaultOptions);
        holder.txt_bookname.setText(item.getTitle());
        holder.txt_writer.setText(item.getAuthors());
        holder.txt_chap.setText(item.getPublisher());

        holder.txt_type.setText(item.getFormats());

        // Rows are reused, so the old price is hidden and the price cleared before each fill. An
        // empty price then leaves both that way.
        holder.txt_price_old.setVisibility(View.GONE);
        holder.txt_price.setText("");
        try {

            // For example, price "50000" with off price "40000" shows 50000 struck through above
            // 40000. Price "50000" with no off price, or a zero one, shows just 50000. Price "0"
            // or below shows the free text. Each amount goes through AppHelper.formatDecimal and
            // is followed by the R.string.toman text.
            if (!TextUtils.isEmpty(item.getPrice())) {
                if (Integer.valueOf(item.getPrice()) > 0) {
                    if (!TextUtils.isEmpty(item.getOffPrice()) && Integer.valueOf(item.getOffPrice()) > 0) {
                        holder.txt_price_old.setVisibility(View.VISIBLE);
                        holder.txt_price_old.setPaintFlags(holder.txt_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txt_price_old.setText(AppHelper.formatDecimal(item.getPrice()) + " " + context.getString(R.string.toman));
                        holder.txt_price.setText(AppHelper.formatDecimal(item.getOffPrice()) + " " + context.getString(R.string.toman));
                    } else
                        holder.txt_price.setText(AppHelper.formatDecimal(item.getPrice()) + " " + context.getString(R.string.toman));
                } else {
                    holder.txt_price.setText(context.getString(R.string.free));
                }
            }
        } catch (NumberFormatException e) {
            // Text in either price that is not an int, such as "12.5" or a value past
            // Integer.MAX_VALUE, shows the free text and keeps the old price hidden.
            holder.txt_price.setText(context.getString(R.string.free));

            holder.txt_price_old.setVisibility(View.GONE);
        }

        // Set on every bind because rows are reused, so the icon always matches this item's
        // favorite flag.
        holder.img_bookmark.setImageResource(item.isFavorite() ?
                R.drawable.ic_is_favorite :
                R.drawable.ic_favorite_gray);

        // pos and item are fixed when the row is bound, so the listener gets them as they were at
        // that time.
        holder.img_bookmark.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onBookMarkClick(pos, item, holder.img_bookmark);

        });

        // Row taps go through main, not through itemView, whose own onClick is empty.
        holder.main.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemMainClick(pos, item, holder.main);
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_bookname)
        DefaultTextView txt_bookname;
        @BindView(R.id.txt_writer)
        DefaultTextView txt_writer;
        @BindView(R.id.txt_chap)
        DefaultTextView txt_chap;
        @BindView(R.id.txt_type)
        DefaultTextView txt_type;
        @BindView(R.id.txt_price)
        DefaultTextView txt_price;
        @BindView(R.id.txt_off_price)
        DefaultTextView txt_price_old;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img_bookmark)
        ImageView img_bookmark;
        @BindView(R.id.main)
        View main;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
