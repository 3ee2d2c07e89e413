/*
 * Fills the dialog's horizontal book list, each row with a cover, a title, author text and a
 * publisher, with all texts drawn in the app font. The constructor copies the given items, so
 * later changes to the caller's list do not alter the rows or the count.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.Item;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.AppHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterDialogVitvin extends RecyclerView.Adapter<RecyclerAdapterDialogVitvin.CustomViewHolder>{

    private List<Item> items ;
    private Context context;

    public RecyclerAdapterDialogVitvin(Context context, List<Item> VitrinItems) {
        // A null list throws here, because the ArrayList copy constructor needs a collection.
        this.items = new ArrayList<>(VitrinItems);
        this.context=context;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_hlist_vitrin_dialog, parent, false);
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        // Picasso shows the default cover while loading and again if the load fails. fit resizes
        // the image to the view's bounds, so the request waits until the view has been measured.
        Picasso.with(context).load(items.get(position).getImage())
                .placeholder(context.getResources().getDrawable(R.drawable.default_book))
                .fit()
                .error(context.getResources().getDrawable(R.drawable.default_book))
                .fit()
                .into(holder.imgHListVitrinDialog);

        holder.txt_book_name_vitrin.setText(items.get(position).getTitle());
        holder.txt_author_name_vitrin.setText(items.get(position).getAuthorsLongPress());
        holder.txt_publisher_name_vitrin.setText(items.get(position).getPublisher());

        // The font is applied again on every bind, not once when the holder is created.
        holder.txt_book_name_vitrin.setTypeface(AppHelper.getAppFont(context));
        holder.txt_author_name_vitrin.setTypeface(AppHelper.getAppFont(context));
        holder.txt_publisher_name_vitrin.setTypeface(AppHelper.getAppFont(context));

    }

    @Override
    public int getItemCount() {
        // Counts the copy, not the caller's list.
        return items.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imgHListVitrinDialog ;
        protected DefaultTextView txt_book_name_vitrin;
        protected DefaultTextView txt_author_name_vitrin;
        protected DefaultTextView txt_publisher_name_vitrin;

        public CustomViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder; a missing id leaves its field null, and the
            // first bind then fails.
            this.imgHListVitrinDialog = (ImageView) view.findViewById(R.id.imgHListVitrinDialog);
            this.txt_book_name_vitrin = (DefaultTextView) view.findViewById(R.id.txt_book_name_vitrin);
            this.txt_author_name_vitrin = (DefaultTextView) view.findViewById(R.id.txt_author_name_vitrin);
            this.txt_publisher_name_vitrin = (DefaultTextView) view.findViewById(R.id.txt_publisher_name_vitrin);
        }


    }
}
