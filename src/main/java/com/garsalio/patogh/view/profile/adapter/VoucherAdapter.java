/*
 * Shows Vouchers in item_list_voucher rows, with a title, code and date on each. The voucher type
 * string decides the title and whether the book count and arrow appear. update swaps the whole
 * list and rebinds every row. getItemCount reads the list directly, so the list must not be null.
 */
package com.garsalio.patogh.view.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.Vouchers;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.R;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder>{

    private Context context;
    private List<Vouchers> array;
    /**
     * Holds the last index bound, not a selected row.
     */
    private int position;

    public VoucherAdapter(Context context, List<Vouchers> array){
        this.context=context;
        this.array=array;
    }



    public void update(List<Vouchers> array){
        this.array=array;
        notifyDataSetChanged();
    }

    public int getPosition(){
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private DefaultTextViewBold txt_title;
        private AppCompatTextView txt_bon;
        private DefaultTextView txt_date, txt_book_count;
        private ImageView img_arrow;

        public ViewHolder(@NonNull View view) {
            super(view);

            txt_title=(DefaultTextViewBold)view.findViewById(R.id.txt_title);
            txt_bon=(AppCompatTextView)view.findViewById(R.id.txt_bon);
            txt_date=(DefaultTextView)view.findViewById(R.id.txt_date);
            txt_book_count=(DefaultTextView)view.findViewById(R.id.txt_book_count);

            img_arrow=(ImageView)view.findViewById(R.id.img_arrow);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_list_voucher, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p) {
        // Lookups below index through this field, which was just set to p.
        position=p;

        // Type "1" is a book purchase voucher, type "2" a credit increase
        if (array.get(position).getType().equalsIgnoreCase("1")){
            holder.txt_title.setText(context.getString(R.string.buy_book));
            // Shows the count label, a space, then getNum, for example the label followed by " 3".
            holder.txt_book_count.setText(context.getString(R.string.count_of_buy_book)+" "+array.get(position).getNum());
            holder.txt_book_count.setVisibility(View.VISIBLE);
            holder.img_arrow.setVisibility(View.VISIBLE);
        } else if (array.get(position).getType().equalsIgnoreCase("2")){
            holder.txt_title.setText(context.getString(R.string.increase_credit));
            holder.txt_book_count.setVisibility(View.GONE);
            holder.img_arrow.setVisibility(View.GONE);
        } else {
            holder.txt_book_count.setVisibility(View.GONE);
            holder.img_arrow.setVisibility(View.GONE);
        }

        // Code and date are set the same way for every type.
        holder.txt_bon.setText(array.get(position).getCode());
        holder.txt_date.setTextFromHtml(array.get(position).getDate());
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
