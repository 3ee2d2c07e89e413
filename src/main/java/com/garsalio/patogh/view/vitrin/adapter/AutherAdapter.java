/*
 * Shows AouthorCatItem entries as image rows loaded through Universal Image Loader; a ripple click
 * on a row opens SubCategoryFrag. The adapter keeps the RecyclerView it is attached to, so a click
 * on a holder's container can smooth-scroll that row into place. Holders also offer showText and
 * hideText, which animate the image and reveal or hide the title view.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalletec.webservice.model.AouthorCatItem;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AutherAdapter extends RecyclerView.Adapter<AutherAdapter.ViewHolder> {

    /**
     * Set in onAttachedToRecyclerView and read by ViewHolder.onClick to scroll.
     */
    private RecyclerView parentRecycler;

    private List<AouthorCatItem> data;
    private final DisplayImageOptions defaultOptions;
    private Context context;


    public AutherAdapter(Context c, List<AouthorCatItem> data) {
        this.data = data;
        context = c;
        // One placeholder drawable stands in while loading, for an empty URI and on failure.
        // Images are cached in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.main_category_bg_1)
                .showImageForEmptyUri(R.drawable.main_category_bg_1)
                .showImageOnFail(R.drawable.main_category_bg_1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    /**
     * Replaces the list reference and redraws every row, whether or not the contents changed.
     */
    public void updateData(List<AouthorCatItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contentView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_author, viewGroup, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ImageLoader.getInstance().displayImage(data.get(position).getImage(), viewHolder.image, defaultOptions);
        // At click time the listener reads data at the position captured during binding. It passes
        // title, note, image, link and the fixed kind "category". The constructor's context must
        // be a MainActivity, or the cast fails.
        viewHolder.item.setOnRippleCompleteListener(rippleView -> ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(data.get(position).getTitle(), data.get(position).getNote(),
                data.get(position).getImage(), data.get(position).getLink(), "category")));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView textView;
        private RippleView item;


        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.txt_title);
            item = itemView.findViewById(R.id.item);

            // Clicks on the container, not on the ripple item, scroll the list to this row.
            View container = itemView.findViewById(R.id.container);
            container.setOnClickListener(this);
        }

        public void showText() {
            // Shrinks the image so that it fits the parent's height minus the title's height.
            // Example: parent 200 px, title 40 px and image 200 px give a scale of 160/200 = 0.8.
            // The pivot sits at 20% of the width on the top edge, so the top stays put and the
            // shrink frees room at the bottom.
            float h = ((View) image.getParent()).getHeight();
            h -= textView.getHeight();
            float scale = h / image.getHeight();
            image.setPivotX(image.getWidth() * .2f);
            image.setPivotY(0);
            // The title shows and the image turns black only when the 300 ms scale finishes.
            image.animate().scaleX(scale).withEndAction(() -> {
                textView.setVisibility(View.VISIBLE);
                image.setColorFilter(Color.BLACK);
            }).scaleY(scale).setDuration(300).start();
        }

        public void hideText() {
            // Undoes showText: gray tint, title hidden at once, scale back to 1 over 200 ms.
            image.setColorFilter(ContextCompat.getColor(image.getContext(), R.color.gray));
            textView.setVisibility(View.INVISIBLE);
            image.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }

        @Override
        public void onClick(View v) {
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

    /**
     * Glide listener that tints the image once a resource is ready. Both callbacks return false,
     * so Glide still applies the result or error itself.
     */
    private static class TintOnLoad implements RequestListener<Integer, GlideDrawable> {
        private ImageView imageView;
        private int tintColor;

        public TintOnLoad(ImageView imageView, int tintColor) {
            this.imageView = imageView;
            this.tintColor = tintColor;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            imageView.setColorFilter(tintColor);
            return false;
        }

        @Override
        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }
    }
}
