/*
 * Lists plain text titles, one row per string, with each row showing its title in a text view.
 * update swaps in a new list and redraws all rows, and getPosition returns the last position
 * bound, not a chosen row.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

import java.util.List;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.ViewHolder> {

    private Context context;
    private List<String> title;
    private int position;

    public CatAdapter(Context context, List<String> title) {
        this.context = context;
        this.title = title;
    }

    public void update(List<String> title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_list_cat, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This is overwritten on every bind, so after scrolling it holds whichever row was drawn
        // last.
        this.position = position;
        holder.txt.setText(title.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the title count, so an empty list shows no rows.
        return title.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DefaultTextView txt;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txt = ((DefaultTextView) itemView.findViewById(R.id.txt));
        }

        @Override
        public void onClick(View view) {
        }
    }
}
