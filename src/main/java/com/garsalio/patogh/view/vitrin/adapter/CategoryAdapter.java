/*
 * Shows a list of book categories, each row with an image, a title and a book count, and opens a
 * sub-category screen when a row is tapped. Rows are inflated in onCreateViewHolder, where the
 * holder binds its views through the generated binding class, and fillItem fills them from the
 * current list. The list reference is shared state: updateData and refreshData replace it, and
 * getItemCount, binding and the click handler all read whichever list is current.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.model.CatItem;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.jalletec.widgets.rounded_imageview.RoundedImageView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CatItem> cats;
    private Context context;


    public CategoryAdapter(Context context, List<CatItem> cats) {
        this.context = context;
        this.cats = cats;

    }

    /**
     * Replaces the list and redraws every row; the list is used as given, not copied.
     */
    public void updateData(List<CatItem> cats) {
        this.cats = cats;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying the view, so rows already on screen keep their old
     * content until the caller notifies or another redraw happens.
     */
    public void refreshData(ArrayList<CatItem> arrayOfCat) {
        this.cats = arrayOfCat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_category, parent, false);
        return new ViewHolderItem(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CatItem item = this.cats.get(position);
        if (holder instanceof ViewHolderItem) {
            fillItem((ViewHolderItem) holder, item, position);
        }
    }

    private void fillItem(final ViewHolderItem holder, CatItem item, final int position) {

        // A row with no image path gets the bundled default cover, and no load is started.
        if (!TextUtils.isEmpty(item.getImage()))
            ImageLoader.getInstance().displayImage(item.getImage(), holder.image, new SimpleImageLoadingListener());
        else
            holder.image.setImageResource(R.drawable.default_book);


        // An empty title or count empties its view, which a recycled row may have filled.
        if (!TextUtils.isEmpty(item.getTitle()))
            holder.txt_title.setTextFromHtml(item.getTitle());
        else
            holder.txt_title.setText("");

        // A count such as "12" is shown as "(12)".
        if (!TextUtils.isEmpty(item.getBookNum()))
            holder.txt_count.setTextFromHtml("(" + item.getBookNum() + ")");
        else
            holder.txt_count.setText("");

        // The click reads the list at tap time, using the position captured when the row was
        // bound. The sub-category screen gets the title, a subtitle built from the count (for
        // example "12" plus a space and the book string), the image, the link if it is non-empty
        // or else the id, and the Category referer. The context must be a MainActivity or the cast
        // fails.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(cats.get(position).getTitle(), cats.get(position).getBookNum() + " " + context.getString(R.string.book), cats.get(position).getImage(), TextUtils.isEmpty(cats.get(position).getLink()) ? cats.get(position).getId() : cats.get(position).getLink(), RefererType.Category.toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.cats.size();
    }


    public class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        RoundedImageView image;
        @BindView(R.id.item)
        MaterialRippleLayout item;
        @BindView(R.id.txt_title)
        DefaultTextViewBold txt_title;
        @BindView(R.id.txt_count)
        DefaultTextView txt_count;


        public ViewHolderItem(View itemview) {
            super(itemview);

            ButterKnife.bind(this, itemview);
        }
    }
}
