/*
 * Shows a list of book rows from six parallel lists that are indexed by the same position: cover
 * image resource, name, writer, chap, type and price. The row count comes from the image list
 * alone. Because of that, every other list must be at least as long, or binding a row throws
 * IndexOutOfBoundsException. update swaps only the image list and redraws all rows, so the text
 * lists must still line up with the new images.
 */
package com.garsalio.patogh.view.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;

import java.util.List;

public class LibraryBookAdapter extends RecyclerView.Adapter<LibraryBookAdapter.ViewHolder>{

    private List<Integer> images;
    private List<String>bookname;
    private List<String>writer;
    private List<String>chap;
    private List<String>type;
    private List<String>price;
    private Context context;

    /**
     * The last position that was bound, not the one the user touched; rows bind as they scroll
     * into view, so the value follows scrolling.
     */
    private int position;

    public LibraryBookAdapter(Context context,List<Integer> images,
                              List<String>bookname,
                              List<String>writer,
                              List<String>chap,
                              List<String>type,
                              List<String>price) {
        this.context = context;
        this.images = images;

        this.bookname=bookname;

        this.writer=writer;

        this.chap=chap;

        this.type=type;

        this.price=price;



    }

    /**
     * Replaces only the image list; the row count follows the new list's size at once.
     */
    public void update(List<Integer> imgs) {
        images = imgs;
        this.notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the root's layout_* attributes in the item layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_library, null, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        this.position = position;

        holder.img.setImageResource(images.get(position));
        holder.txt_bookname.setText(bookname.get(position));
        holder.txt_writer.setText(writer.get(position));
        holder.txt_chap.setText(chap.get(position));
        holder.txt_type.setText(type.get(position));
        holder.txt_price.setText(price.get(position));


    }

    @Override
    public int getItemCount() {

        // The count uses the image list only; see the note on the class about list lengths.
        return images.size();

    }

    @Override
    public int getItemViewType(int position) {

        // The base implementation returns 0, so every row shares one view type and one holder
        // layout.
        return super.getItemViewType(position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DefaultTextView txt_bookname;
        private DefaultTextView txt_writer;
        private DefaultTextView txt_chap;
        private DefaultTextView txt_type;
        private DefaultTextView txt_price;


        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            txt_bookname =(DefaultTextView)itemView.findViewById(R.id.txt_bookname);
            txt_writer =(DefaultTextView)itemView.findViewById(R.id.txt_writer);
            txt_chap =(DefaultTextView) itemView.findViewById(R.id.txt_chap);
            txt_type =(DefaultTextView) itemView.findViewById(R.id.txt_type);
            txt_price =(DefaultTextView) itemView.findViewById(R.id.txt_price);

            img=(ImageView)itemView.findViewById(R.id.img);

        }

        @Override
        public void onClick(View v) {

        }

    }
}
