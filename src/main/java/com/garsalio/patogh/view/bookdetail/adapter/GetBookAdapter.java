/*
 * Binds a list of BuyOption entries to rows that each show a format title and one of three states,
 * chosen in onBindViewHolder: installed (a downloaded icon, and a tap opens the book), available
 * (a price or a free label, and a tap asks for a download) or unavailable (a wish icon, and a tap
 * asks to be notified). Taps go to the DownloadAdapterOnClick set through
 * setDownloadAdapterOnClick; the adapter itself does no download or purchase. The list given to
 * the constructor is read directly on every bind and count.
 */
package com.garsalio.patogh.view.bookdetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletec.webservice.model.BuyOption;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.R;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.PersianNumber;

import java.util.List;

public class GetBookAdapter extends RecyclerView.Adapter<GetBookAdapter.ViewHolder> {

    private Context context;
    private List<BuyOption> buyOptions;
    private GetBookAdapter.DownloadAdapterOnClick downloadAdapterOnClick;
    /**
     * Overwritten on every bind, so getPosition returns the index of the row bound most recently,
     * which after scrolling need not be the row the user touched.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public GetBookAdapter(Context context, List<BuyOption> buyOptions) {
        this.context = context;
        this.buyOptions = buyOptions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_get_book, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        this.position = position;
        viewHolder.txt_title.setText(buyOptions.get(position).getReadableFormat());
        // Hides the divider under the last option so the list does not end with a separator line.
        if (position == buyOptions.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }

        // Installed status is checked first, so an installed option shows the open icon even if it
        // is also marked available.
        if (buyOptions.get(position).getStatus() == Tags.STATUS_INSTALLED) {
            viewHolder.textAsIcon.setVisibility(View.GONE);
            viewHolder.txt_off_price.setVisibility(View.GONE);
            viewHolder.img_icon.setVisibility(View.VISIBLE);
            viewHolder.img_icon.setImageResource(R.drawable.icon_book_downloaded);
            // The lambda captures the bind-time position and hands it to onBookOpenClick along
            // with the product id.
            viewHolder.layout_parent.setOnClickListener(v -> {
                // This branch skips the tap when no listener has been set yet.
                if (downloadAdapterOnClick != null)
                    downloadAdapterOnClick.onBookOpenClick(buyOptions.get(position).getProductId(), position);
            });
        } else if (buyOptions.get(position).getAvailable().equalsIgnoreCase("1")) {
            viewHolder.textAsIcon.setVisibility(View.VISIBLE);
            viewHolder.img_icon.setVisibility(View.GONE);
            viewHolder.txt_off_price.setVisibility(View.GONE);

            // The comparison is textual, so only a price of exactly "0", or an option already
            // purchased, shows the free label instead of a price.
            if (buyOptions.get(position).getPrice().equalsIgnoreCase("0") || buyOptions.get(position).isPurchased()) {
                viewHolder.textAsIcon.setText(context.getString(R.string.free));
            } else {
                // An off price of "0" means no discount. With price "25000" and off price "20000",
                // the old price is shown struck through in txt_off_price and the formatted 20000
                // plus the toman label goes in textAsIcon.
                if (buyOptions.get(position).getOffPrice().equalsIgnoreCase("0")) {
                    viewHolder.textAsIcon.setText(AppHelper.formatDecimal(buyOptions.get(position).getPrice()) + " " + context.getString(R.string.toman));
                } else {
                    viewHolder.txt_off_price.setVisibility(View.VISIBLE);
                    // OR-ing into the current flags adds the strike-through without clearing paint
                    // flags the view already has.
                    viewHolder.txt_off_price.setPaintFlags(viewHolder.txt_off_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.txt_off_price.setText(AppHelper.formatDecimal(buyOptions.get(position).getPrice()) + " " + context.getString(R.string.toman));
                    viewHolder.textAsIcon.setText(AppHelper.formatDecimal(buyOptions.get(position).getOffPrice()) + " " + context.getString(R.string.toman));
                }
            }
            // A download tap passes the whole BuyOption, not just its id, so the listener can read
            // its price and status.
            setOnDownloadClickListener(viewHolder.layout_parent, position);
        } else {
            viewHolder.textAsIcon.setVisibility(View.GONE);
            viewHolder.txt_off_price.setVisibility(View.GONE);
            viewHolder.img_icon.setVisibility(View.VISIBLE);
            // The wish icon is red when isWish is "1" and gray otherwise.
            viewHolder.img_icon.setImageResource(buyOptions.get(position).getIsWish().equalsIgnoreCase("1") ? R.drawable.ic_wish_red : R.drawable.ic_wish_gray);
            setOnNotifyClickListener(viewHolder.layout_parent, position);
        }
    }

    private void setOnNotifyClickListener(RelativeLayout layout, final int position) {
        layout.setOnClickListener(v -> downloadAdapterOnClick.onNotifyClickListener(buyOptions.get(position).getProductId(), position));
    }

    private void setOnDownloadClickListener(RelativeLayout layout, final int position) {
        layout.setOnClickListener(v -> downloadAdapterOnClick.onDownloadClickListener(buyOptions.get(position)));
    }

    private String getPriceStatment(int price, int hasUnit) {
        int tuman = (price / 10);
        String statment;
        if (String.valueOf(tuman).equals("0")) {
            statment = context.getResources().getString(R.string.itemFree);
        } else if (!String.valueOf(hasUnit).equals("0")) {
            statment = PersianNumber.setPersianDigets(PersianNumber.priceSpliter(tuman)) + " ";
        } else {
            statment = PersianNumber.setPersianDigets(PersianNumber.priceSpliter(tuman)) +
                    " " + context.getResources().getString(R.string.tuman);
        }
        return statment;
    }

    @Override
    public int getItemCount() {
        return buyOptions.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DefaultTextView textAsIcon, txt_title, txt_size, txt_off_price;
        private ImageView img_icon;
        private View line;
        private RelativeLayout layout_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            line = itemView.findViewById(R.id.line);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            textAsIcon = (DefaultTextView) itemView.findViewById(R.id.text_as_icon);
            txt_title = (DefaultTextView) itemView.findViewById(R.id.txt_title);
            txt_size = (DefaultTextView) itemView.findViewById(R.id.txt_size);
            txt_off_price = (DefaultTextView) itemView.findViewById(R.id.txt_off_price);
            layout_parent = (RelativeLayout) itemView.findViewById(R.id.layout_parent);
        }

        @Override
        public void onClick(View v) {
        }

    }

    public void setDownloadAdapterOnClick(GetBookAdapter.DownloadAdapterOnClick downloadAdapterOnClick) {
        this.downloadAdapterOnClick = downloadAdapterOnClick;
    }

    /**
     * Each callback matches one branch of onBindViewHolder: download for available options, notify
     * for unavailable ones, open for installed ones.
     */
    public interface DownloadAdapterOnClick {
        void onDownloadClickListener(BuyOption buy);
        void onNotifyClickListener(String productId, int position);
        void onBookOpenClick(String productId, int position);
    }
}
