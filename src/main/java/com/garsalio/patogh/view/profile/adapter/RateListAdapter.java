/*
 * Shows rate rows (title, unit, count, sum) from a RateListResponse in item_list_rate rows, with
 * alternating background colours. The adapter starts with no list, so nothing shows until update
 * supplies one. reset and add then change that same list in place, and each call rebinds every
 * row.
 */
package com.garsalio.patogh.view.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.response.RateListResponse;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

import java.util.List;

public class RateListAdapter extends RecyclerView.Adapter<RateListAdapter.ViewHolder>{

    private Context context;
    private List<RateListResponse.Response.RateItem> items;
    private int position;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private DefaultTextView txt_title, txt_unit, txt_count, txt_sum;
        private View layout_parent;

        public ViewHolder(@NonNull View view) {
            super(view);

            view.setOnClickListener(this);
            txt_title=(DefaultTextView)view.findViewById(R.id.txt_title);
            txt_unit=(DefaultTextView)view.findViewById(R.id.txt_unit);
            txt_count=(DefaultTextView)view.findViewById(R.id.txt_count);
            txt_sum=(DefaultTextView)view.findViewById(R.id.txt_sum);
            layout_parent=view.findViewById(R.id.layout_parent);

        }

        @Override
        public void onClick(View view) {
        }
    }


    /**
     * items stays null until update is called; getItemCount copes with that, but add would throw
     * before update.
     */
    public RateListAdapter(Context context){
        this.context=context;
    }

    public void update(List<RateListResponse.Response.RateItem> items){
        this.items=items;
        notifyDataSetChanged();
    }


    /**
     * Empties the held list in place; does nothing while no list has been set.
     */
    public void reset(){
        if(items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Appends to the list set by update and rebinds all rows.
     */
    public void add(List<RateListResponse.Response.RateItem> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public int getPosition(){
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_list_rate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        // The field only records the last bound index; fillData gets p as its own position
        // parameter, which hides the field.
        position=p;
        fillData(holder,items.get(p),p);
    }

    private void fillData(@NonNull ViewHolder holder, RateListResponse.Response.RateItem item,int position) {

        holder.txt_title.setText(item.getTitle());
        holder.txt_sum.setText(item.getSum());
        holder.txt_count.setText(item.getCount());
        holder.txt_unit.setText(item.getUnit());

        // Alternate row background colours
        if (position%2==0)
            holder.layout_parent.setBackgroundColor(context.getResources().getColor(R.color.colorAccent1));
        else
            holder.layout_parent.setBackgroundColor(context.getResources().getColor(R.color.white));

    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the view can attach before data arrives.
        return items!=null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
