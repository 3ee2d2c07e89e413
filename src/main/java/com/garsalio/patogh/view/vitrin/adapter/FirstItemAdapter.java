/*
 * Shows books as cards in a list. A tap opens the book's detail screen, and a long press opens a
 * full-screen dialog that pages through the same books. The adapter keeps the list it was given
 * and remembers the RecyclerView it is attached to, which the holder uses to scroll a tapped card
 * into view. The static dialogShowBookImage builds that dialog around a second adapter over the
 * same items. The holder also has two animations: one shrinks the cover to reveal its title, and
 * the other restores it.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalletec.webservice.model.Item;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.RecyclerItemClickListener;
import com.garsalio.patogh.util.ui.BaseDialog;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class FirstItemAdapter extends RecyclerView.Adapter<FirstItemAdapter.ViewHolder> {
    private List<Item> data;
    private Context context;
    private RecyclerView parentRecycler;

    public FirstItemAdapter(Context context, List<Item> data) {
        this.data = data;
        this.context = context;

    }

    public void updateData(List<Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Used by the holder's container click; it stays null until the adapter is attached.
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int gray = ContextCompat.getColor(holder.itemView.getContext(), R.color.gray);

        ImageLoader.getInstance().displayImage(data.get(position).getImage(), holder.image,
                new SimpleImageLoadingListener());

        holder.textView.setText(data.get(position).getTitle());
        // Both listeners read data at the position captured when this row was bound, and the
        // context must be a MainActivity for the cast to succeed.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(data.get(position).getBookId()));
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire for it.
        holder.item.setOnLongClickListener(view -> {

            Dialog dialog = dialogShowBookImage(context, position, data);
            dialog.show();
            return true;

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView textView;
        private MaterialRippleLayout item;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            textView = (TextView) view.findViewById(R.id.txt_book_name);
            item = (MaterialRippleLayout) view.findViewById(R.id.item);
            // A tap on the container smoothly scrolls the parent list to this card's current
            // adapter position.
            view.findViewById(R.id.container).setOnClickListener(this);
        }

        public void showText() {
            // The scale leaves room for the title under the cover. With a parent 300 px tall, a
            // title 60 px tall and a cover 300 px tall, size is 240 / 300 = 0.8.
            float size = (((View) image.getParent()).getHeight() - textView.getHeight()) / (float) image.getHeight();
            // The pivot at 20% of the width and at the top edge keeps the shrunken cover anchored
            // near the top-left instead of the centre.
            image.setPivotX(image.getWidth() * 0.2f);
            image.setPivotY(0);
            image.animate()
                    .scaleX(size)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            textView.setVisibility(View.VISIBLE);
                            image.setColorFilter(Color.BLACK);
                        }
                    })
                    .scaleY(size).setDuration(300)
                    .start();
        }

        public void hideText() {
            // Restores the gray filter and full scale; INVISIBLE keeps the title's space in the
            // layout, so the card does not change size.
            int gray = ContextCompat.getColor(image.getContext(), R.color.gray);
            image.setColorFilter(gray);
            textView.setVisibility(View.INVISIBLE);
            image.animate()
                    .scaleX(1).scaleY(1)
                    .setDuration(200)
                    .start();
        }

        @Override
        public void onClick(View view) {
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }


    /**
     * Builds, but does not show, a dialog sized to the whole display that lists the items
     * horizontally, starting at position. Tapping a book there opens its detail screen and closes
     * the dialog.
     */
    public static Dialog dialogShowBookImage(Context context, int position, List<Item> items) {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_vitrin_book);

        int Measuredwidth = 0;
        int Measuredheight = 0;
        Point size = new Point();
        WindowManager w = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        Display d = w.getDefaultDisplay();
        // Either branch yields the display size in pixels, which then becomes the dialog window's
        // width and height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            Measuredwidth = d.getWidth();
            Measuredheight = d.getHeight();
        } else {
            d.getSize(size);
            Measuredwidth = size.x;
            Measuredheight = size.y;
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings; only width and
        // height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = Measuredwidth;
        lp.height = Measuredheight;
        dialog.getWindow().setAttributes(lp);


        RecyclerView recylvitrin = (RecyclerView) dialog.findViewById(R.id.vitrin_dialog_hRecyclerView);

        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnCloseDialogVitrin);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        RecyclerAdapterDialogVitvin adapter = new RecyclerAdapterDialogVitvin(context, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout starts the row from the opposite end, so the items run in the other
        // direction.
        layoutManager.setReverseLayout(true);

        recylvitrin.setLayoutManager(layoutManager);
        // The layout manager is already set, so this start position is kept and applied when the
        // first layout runs after the adapter is attached.
        recylvitrin.scrollToPosition(position);
        recylvitrin.setAdapter(adapter);
        // Here position is the tapped row of the dialog list and shadows the method's parameter;
        // it indexes the same items that the dialog adapter copied.
        recylvitrin.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(items.get(position).getBookId()));
                dialog.dismiss();

            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        return dialog;
    }


    /**
     * A Glide listener that applies tintColor once the image is ready; returning false in both
     * callbacks lets Glide go on to set the image or handle the error itself.
     */
    private static class TintOnLoad implements RequestListener<Integer, GlideDrawable> {
        private ImageView imageView;
        private int tintColor;

        public TintOnLoad(ImageView imageView, int tintColor) {
            this.imageView = imageView;
            this.tintColor = tintColor;
        }

        @Override
        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean
                isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable>
                target, boolean isFirstResource, boolean isFromMemoryCache) {
            imageView.setColorFilter(tintColor);
            return false;
        }
    }
}
