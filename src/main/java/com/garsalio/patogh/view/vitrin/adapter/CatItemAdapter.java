/*
 * Shows book Items as rows with cover, title and authors. A tap opens BookDetailFrag for the book
 * id, and a long press opens a full-screen dialog. dialogShowBookImage builds that dialog: it
 * sizes the window to the display, lists the same books horizontally through
 * RecyclerAdapterDialogVitvin starting at the pressed row, and opens a detail page and closes when
 * a book is tapped. The context must be a MainActivity, since both paths cast it to push
 * fragments.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.model.Item;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.util.RecyclerItemClickListener;
import com.garsalio.patogh.util.ui.BaseDialog;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CatItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Item> cats;

    public CatItemAdapter(Context c, List<Item> data) {
        context = c;
        cats = data;
    }

    /**
     * Only a different list instance triggers a redraw; changes made inside the same list are not
     * announced here.
     */
    public void updateData(List<Item> data) {
        if (cats != data) {
            cats = data;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ViewHolderItem is ever created, so the instanceof check in onBindViewHolder always
        // passes.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.item_vitrin, parent, false);
        return new ViewHolderItem(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item cat = cats.get(position);
        if (holder instanceof ViewHolderItem) fillItem(((ViewHolderItem) holder), cat, position);
    }

    private void fillItem(ViewHolderItem vh, Item cat, int position) {

        // A null or empty image URL shows default_book instead of leaving a recycled row's cover
        // in place.
        if (!TextUtils.isEmpty(cat.getImage())) {
            ImageLoader.getInstance().displayImage(cat.getImage(), vh.image, new SimpleImageLoadingListener());
        } else {
            vh.image.setImageResource(R.drawable.default_book);
        }

        // An empty title or author string empties its view, which a recycled row may have filled.
        if (!TextUtils.isEmpty(cat.getTitle()))
            vh.txt_book_name.setTextFromHtml(cat.getTitle());
        else
            vh.txt_book_name.setText("");
        if (!TextUtils.isEmpty(cat.getAuthors()))
            vh.txt_author_name.setTextFromHtml(cat.getAuthors());
        else
            vh.txt_author_name.setText("");

        // The book id is read from cats at click time, using the position captured during binding.
        vh.item.setOnClickListener(v -> ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(cats.get(position).getBookId())));
        // Returning true consumes the long press, so no click follows it.
        vh.item.setOnLongClickListener(v -> {
            dialogShowBookImage(context, position, cats).show();
            return true;
        });

    }


    @Override
    public int getItemCount() {
        return cats.size();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.item)
        MaterialRippleLayout item;

        @BindView(R.id.txt_book_name)
        DefaultTextViewBold txt_book_name;

        @BindView(R.id.txt_author_name)
        DefaultTextView txt_author_name;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Returns the dialog without showing it; the caller calls show. position is the index in books
     * that the list starts at.
     */
    public static Dialog dialogShowBookImage(Context context, int position, List<Item> books) {
        final Dialog dialog = new BaseDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_vitrin_book);
        int width, height;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On API levels above FROYO the width and height getters are used, and getSize runs only
        // at FROYO or below. Either way the window takes the full display size.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);

        final RecyclerView vitrinRecycler = (RecyclerView) dialog.findViewById(R.id.vitrin_dialog_hRecyclerView);
        ImageView ex = (ImageView) dialog.findViewById(R.id.btnCloseDialogVitrin);
        ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RecyclerAdapterDialogVitvin adapter = new RecyclerAdapterDialogVitvin(context, books);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout puts index 0 at the right end, so the books run from right to left.
        linearLayoutManager.setReverseLayout(true);
        vitrinRecycler.setLayoutManager(linearLayoutManager);
        // The scroll target is given before the adapter is set; the layout manager holds it and
        // applies it at the first layout.
        vitrinRecycler.scrollToPosition(position);
        vitrinRecycler.setAdapter(adapter);
        // This position is the tapped row in the dialog list and hides the method's parameter. A
        // tap opens that book's detail page and then dismisses the dialog; long presses do
        // nothing.
        vitrinRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(books.get(position).getBookId()));
                dialog.dismiss();
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        return dialog;
    }

}
