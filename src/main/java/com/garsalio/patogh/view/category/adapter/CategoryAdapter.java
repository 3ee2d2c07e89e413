/*
 * Shows a category list in a RecyclerView, with one top row before the data rows and one bottom
 * row after them. getItemCount adds both extra rows to the list size, getItemViewType maps each
 * adapter position to top, data or bottom, and onCreateViewHolder inflates the matching layout.
 * Only data rows get bound: onBindViewHolder shifts the position back by the header count before
 * reading the list, and fillData sets the title, the item count in brackets and the image. A tap
 * on the image goes to the listener given to setClickListener.
 */
package com.garsalio.patogh.view.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.jalletec.webservice.response.CategoryResponse;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DisplayImageOptions defaultOptions;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOT = 2;
    /**
     * These count the rows before and after the list; positions and the item count are shifted by
     * them.
     */
    public static final int HEADER_SPACE = 1;
    public static final int BOTTOM_SPACE = 1;
    private Context context;
    private List<CategoryResponse.Response> items;
    private OnCategoryClickListener clickListener;

    public void setClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CategoryAdapter(Context context, List<CategoryResponse.Response> items) {
        this.context = context;
        this.items = items;
        // Images are kept in memory and disk caches, so rows scrolled back into view load without
        // fetching again.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true).build();
    }

    public void update(List<CategoryResponse.Response> items) {

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * This clears the list object itself, so a list handed in by the caller is emptied as well.
     */
    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    public void add(List<CategoryResponse.Response> responses) {
        this.items.addAll(responses);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_category, null, false);
            return new ViewHolderMain(v);
        } else if (viewType == TYPE_TOP) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_category_top, null, false);
            return new ViewHolderTop(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_category_bot, null, false);
            return new ViewHolderBot(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This turns the adapter position into a list index; with one header row, position 3 reads
        // items.get(2). Top and bottom rows fail the instanceof check and are left unbound.
        position -= HEADER_SPACE;
        if (holder instanceof ViewHolderMain) {
            CategoryResponse.Response response = items.get(position);
            fillData(((ViewHolderMain) holder), response, position);
        }
    }


    private void fillData(final ViewHolderMain item, final CategoryResponse.Response response, final int position) {
        item.title.setText(response.getTitle());
        item.desc.setText("(" + response.getItem_count() + ")");

        ImageLoader.getInstance().displayImage(response.getImage(), item.img, defaultOptions);

        // The click reports the list index captured at bind time, not the adapter position.
        item.img.setOnClickListener(view -> {
            if (clickListener != null)
                clickListener.onImageClick(response, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + HEADER_SPACE + BOTTOM_SPACE;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 0 gives TYPE_TOP, positions 1 to 4 give pos 0 to 3 and
        // TYPE_NORMAL, and position 5 gives pos 4 and falls through to TYPE_BOT.
        if (position < HEADER_SPACE) {
            return TYPE_TOP;
        } else {
            int pos = position - HEADER_SPACE; // Header
            if (pos < items.size()) {
                return TYPE_NORMAL;
            }
        }
        return TYPE_BOT;
    }

    public class ViewHolderMain extends RecyclerView.ViewHolder {

        @BindView(R.id.desc)
        DefaultTextView desc;
        @BindView(R.id.title)
        DefaultTextView title;
        @BindView(R.id.img)
        PorterShapeImageView img;

        public ViewHolderMain(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class ViewHolderTop extends RecyclerView.ViewHolder {


        public ViewHolderTop(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderBot extends RecyclerView.ViewHolder {


        public ViewHolderBot(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped category and its index in the list.
     */
    public interface OnCategoryClickListener {
        void onImageClick(CategoryResponse.Response response, int position);
    }
}
