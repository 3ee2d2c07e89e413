/*
 * Shows ItemComment entries in a RecyclerView, one row per comment, each filled with author,
 * content and a star rating. update swaps in a new list and redraws every row. position is
 * overwritten on each bind, so getPosition returns the index of the row bound most recently, not a
 * selected row.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.ItemComment;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;

    /**
     * Only the reference is stored, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private List<ItemComment> items;

    private int position;

    public CommentAdapter(Context c, List<ItemComment> items) {
        this.context = c;
        this.items = items;
    }

    public void update(List<ItemComment> items) {

        this.items = items;
        // Redraws every row with no per-item change information, because no diff is computed.
        notifyDataSetChanged();
    }


    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding rows 5 then 6 leaves 6 here, whatever the user sees.
        this.position = position;
        holder.txt_comment_name.setText(items.get(position).getAuthor());
        holder.txt_comment.setText(items.get(position).getContent());
        // A present user rate must be an integer string. Without one the row shows no stars.
        if (!TextUtils.isEmpty(items.get(position).getUser_rate()))
            holder.rating.setRating(Integer.valueOf(items.get(position).getUser_rate()));
        else
            holder.rating.setRating(0);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private DefaultTextViewBold txt_comment_name;
        private DefaultTextView txt_comment;

        private MaterialRatingBar rating;

        /**
         * Child views are looked up once here and reused each time the holder is rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            txt_comment_name = ((DefaultTextViewBold) itemView.findViewById(R.id.txt_comment_name));
            txt_comment = ((DefaultTextView) itemView.findViewById(R.id.txt_comment));
            rating = ((MaterialRatingBar) itemView.findViewById(R.id.rating));
        }
    }

    /**
     * Returns the default, so every row shares one view type and the single layout inflated above.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
