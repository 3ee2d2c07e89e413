/*
 * Shows a list of PushList notifications as RecyclerView rows, one item_list_notif row per entry,
 * with title, content and date set as HTML text. Rows with an image URL load it through the
 * Universal Image Loader singleton, and the image view stays hidden unless that load completes.
 * update swaps the whole list reference and rebinds every row. getItemCount reads the list
 * directly, so the list must never be null.
 */
package com.garsalio.patogh.view.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.PushList;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.List;

public class NotifAdapter extends RecyclerView.Adapter<NotifAdapter.ViewHolder> {

    private Context context;
    private List<PushList> array;
    /**
     * Holds the last index passed to onBindViewHolder; with several rows on screen it is whichever
     * bound most recently, not a clicked or selected row.
     */
    private int position;

    public NotifAdapter(Context context, List<PushList> array){
        this.context=context;
        this.array=array;
    }



    /**
     * Keeps the given reference rather than a copy, so later changes the caller makes to that list
     * show up on the next rebind; passing null makes getItemCount throw.
     */
    public void update(List<PushList> array){
        this.array=array;
        notifyDataSetChanged();
    }

    public int getPosition(){
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private DefaultTextViewBold txt_title;
        private DefaultTextView txt_lid, txt_date;
        private ImageView img;


        public ViewHolder(@NonNull View view) {
            super(view);

            txt_title=(DefaultTextViewBold)view.findViewById(R.id.txt_title);
            txt_lid=(DefaultTextView)view.findViewById(R.id.txt_lid);
            txt_date=(DefaultTextView)view.findViewById(R.id.txt_date);
            img=(ImageView)view.findViewById(R.id.img);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_list_notif, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        // The shared field is written first and then used as the index below, so every lookup in
        // this call reads the same entry.
        position=p;

        holder.txt_title.setTextFromHtml(array.get(position).getTitle());
        holder.txt_lid.setTextFromHtml(array.get(position).getContent());
        holder.txt_date.setTextFromHtml(array.get(position).getDate());

        // TextUtils.isEmpty is true for both null and "", so a missing URL takes the else branch
        // without starting a load.
        if (!TextUtils.isEmpty(array.get(position).getImage())) {
            // The image view is only shown once the image has actually loaded
            ImageLoader.getInstance().displayImage(array.get(position).getImage(), holder.img, null, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Hiding the view at the start keeps a recycled row from showing its image
                    // view while the new image is still loading.
                    holder.img.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.img.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Only a finished load makes the view visible; failure and cancellation leave
                    // it hidden.
                    holder.img.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    holder.img.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                }
            });
        } else {
            // Recycled holders may still have a visible image from a row bound earlier, so it is
            // hidden explicitly here.
            holder.img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
