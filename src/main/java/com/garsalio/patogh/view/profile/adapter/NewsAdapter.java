/*
 * Shows a News list in RecyclerView rows. onCreateViewHolder inflates item_list_notif, the holder
 * caches the row's views, and onBindViewHolder fills them by position. The adapter keeps a
 * reference to the caller's list rather than a copy, so the caller must notify the adapter after
 * changing that list.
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

import com.jalletec.webservice.model.News;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists news items, each with a title, body text, date and an optional image, in the rows that
 * notifications use.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<News> array;

    public NewsAdapter(Context context, List<News> array) {
        this.context = context;
        this.array = array;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private DefaultTextViewBold txt_title;
        private DefaultTextView txt_lid, txt_date;
        private ImageView img;

        public ViewHolder(@NonNull View view) {
            super(view);
            txt_title = view.findViewById(R.id.txt_title);
            txt_lid = view.findViewById(R.id.txt_lid);
            txt_date = view.findViewById(R.id.txt_date);
            img = view.findViewById(R.id.img);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView add the row itself. The parent is still
        // passed so the row's layout params are read.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_notif, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News news = array.get(position);
        holder.txt_title.setText(news.getTitle());
        holder.txt_lid.setText(news.getContent());
        holder.txt_date.setText(news.getDate());
        // Visibility is set in both branches because holders are reused, and a row without an
        // image must hide a view that an earlier item showed. isEmpty treats null as empty.
        if (TextUtils.isEmpty(news.getImage())) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            // ImageLoader loads the image asynchronously into the reused view and is called again
            // each time the row is bound.
            ImageLoader.getInstance().displayImage(news.getImage(), holder.img);
        }
    }

    @Override
    public int getItemCount() {
        return array.size();
    }
}
