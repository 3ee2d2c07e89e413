/*
 * Lists books (Item) from a profile screen in item_list_book rows, showing cover, title, authors,
 * publisher, format, price and a bookmark icon. The current WebType decides which bookmark icon a
 * row shows and whether tapping it is forwarded. The list can be replaced (update), appended to
 * (add), emptied (reset) or have one entry removed, and each of these triggers a full rebind. Taps
 * on the bookmark or the main area go to an optional OnBookListItemClickListener together with the
 * position captured when the row was bound.
 */
package com.garsalio.patogh.view.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.Item;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.view.profile.listener.OnBookListItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ViewHolder> {

    private List<Item> items;
    private Context context;
    /**
     * Records the last position bound, not a selection; the click handlers use their own captured
     * position instead.
     */
    private int position;
    /**
     * May be null; both click handlers check for it before calling.
     */
    private OnBookListItemClickListener itemClickListener;
    /**
     * Chooses the bookmark icon logic in fillData and blocks bookmark taps when it is WISHLIST.
     */
    private WebType currentBookListType;
    private final DisplayImageOptions defaultOptions;

    public void setItemClickListener(OnBookListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private DefaultTextView txt_bookname, txt_writer, txt_chap, txt_type, txt_price;
        private ImageView img, img_bookmark;
        private View main;

        public ViewHolder(@NonNull View view) {
            super(view);

            view.setOnClickListener(this);

            txt_bookname=(DefaultTextView)view.findViewById(R.id.txt_bookname);
            txt_writer=(DefaultTextView)view.findViewById(R.id.txt_writer);
            txt_chap=(DefaultTextView)view.findViewById(R.id.txt_chap);
            txt_type=(DefaultTextView)view.findViewById(R.id.txt_type);
            txt_price=(DefaultTextView)view.findViewById(R.id.txt_price);

            img=(ImageView)view.findViewById(R.id.img);
            img_bookmark=(ImageView)view.findViewById(R.id.img_bookmark);

            main=view.findViewById(R.id.main);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public ProfileListAdapter(Context context, List<Item> items, WebType type){
        this.context=context;
        this.items = items;
        this.currentBookListType=type;

        // default_book is shown while loading, for an empty URI and on failure, and images are
        // cached both in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_book)
                .showImageForEmptyUri(R.drawable.default_book)
                .showImageOnFail(R.drawable.default_book)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    public List<Item> getItems(){
        return items;
    }
    /**
     * Removes the entry from the held list itself and rebinds every row, so the remaining rows get
     * fresh captured positions.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyDataSetChanged();
    }

    public void update(List<Item> items,WebType currentBookListType){
        this.items=items;
        this.currentBookListType=currentBookListType;
        notifyDataSetChanged();
    }

    /**
     * Clears in place the list the adapter holds, which is the same object the caller passed in; a
     * null list is left as is.
     */
    public void reset(){
        if(items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Appends to the existing list, so it needs a non-null, modifiable list already set.
     */
    public void add(List<Item> items,WebType currentBookListType){
        this.items.addAll(items);
        this.currentBookListType=currentBookListType;
        notifyDataSetChanged();
    }
    public String getBookId(int position){
        return items.get(position).getBookId();
    }

    public int getPosition(){
        return position;
    }

    @NonNull
    @Override
    public ProfileListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_list_book, parent, false);
        return new ProfileListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        position=p;
        // p is passed on so that the click lambdas capture this row's own index rather than the
        // shared field.
        fillData(holder,items.get(p),p);
    }

    private void fillData(@NonNull ViewHolder holder, Item item,int position_book) {

        // Fall back to the locally stored cover when there is no remote image
        if (TextUtils.isEmpty(item.getImage()))
            ImageLoader.getInstance().displayImage("file://"+item.getImage_path(), holder.img, defaultOptions);
        else
            ImageLoader.getInstance().displayImage(item.getImage(), holder.img, defaultOptions);

        holder.txt_bookname.setText(item.getTitle());
        holder.txt_writer.setText(item.getAuthors());
        holder.txt_chap.setText(item.getPublisher());
        // Setting "" explicitly clears any format left over from the row that used this recycled
        // holder before.
        if (!TextUtils.isEmpty(item.getFormats()))
            holder.txt_type.setText(item.getFormats());
        else
            holder.txt_type.setText("");

        // An empty price or the string "0" shows the free label; otherwise, for example "15000",
        // the value goes through AppHelper.formatDecimal and is followed by a space and the toman
        // unit.
        if (!TextUtils.isEmpty(item.getPrice()) && !item.getPrice().equalsIgnoreCase("0"))
            holder.txt_price.setText(AppHelper.formatDecimal(item.getPrice()) + " " + context.getString(R.string.toman));
        else {
            holder.txt_price.setText(context.getResources().getString(R.string.free));
        }

        // FAVORITE_LIST always shows the filled favourite icon, PRCHASTED_LIST shows filled or
        // gray by isFavorite, and any other type shows the red wish icon only for wished items and
        // hides the bookmark otherwise.
        if (currentBookListType.equals(WebType.FAVORITE_LIST)) {
            holder.img_bookmark.setVisibility(View.VISIBLE);
            holder.img_bookmark.setImageResource(R.drawable.ic_is_favorite);
        } else if (currentBookListType.equals(WebType.PRCHASTED_LIST)) {
            holder.img_bookmark.setImageResource(item.isFavorite()?R.drawable.ic_is_favorite:R.drawable.ic_favorite_gray);
            holder.img_bookmark.setVisibility(View.VISIBLE);
        } else {
            if (item.isWished()){
                holder.img_bookmark.setVisibility(View.VISIBLE);
                holder.img_bookmark.setImageResource(R.drawable.ic_wish_red);
            }else
                holder.img_bookmark.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind so a recycled holder never keeps the previous item;
        // bookmark taps are ignored while the list type is WISHLIST.
        holder.img_bookmark.setOnClickListener(view->{
            if ( itemClickListener!=null &&  !currentBookListType.equals(WebType.WISHLIST))
                itemClickListener.onBookMarkClick(position_book, item, holder.img_bookmark);
        });

        holder.main.setOnClickListener(view -> {
            if (itemClickListener!=null)
                itemClickListener.onItemMainClick(position_book, item, holder.main);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
