/*
 * Shows a mixed home-screen list in which each CatObj's type picks one of six row layouts and
 * holders. onCreateViewHolder maps the type to a layout, and onBindViewHolder sends each holder to
 * its fill method by the holder's class. Rows that hold horizontal lists build their child adapter
 * and layout settings on the first bind; when recycled, they only pass the new position's items to
 * that adapter. The banner slider is built once and then skipped until refreshData clears the
 * shared flag. Click handlers cast context to MainActivity to push fragments, so context must be
 * that activity.
 */
package com.garsalio.patogh.view.vitrin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.model.Banner;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.constant.ExtraType;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.HorizontalSpaceItemDecoration;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.vitrin.model.CatObj;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class VitrinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes. getItemViewType returns CatObj.getType() unchanged, so these values must
     * match what the model holds; any other value falls to the default case and is shown as an
     * item row.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ITEMS = 1;
    public static final int TYPE_AUTHOR = 2;
    public static final int TYPE_INLINE_BANNER = 3;
    public static final int TYPE_FIRST_ITEM = 4;
    public static final int TYPE_CATEGORY = 5;
    /**
     * Held by reference, not copied: reset clears the caller's list itself, and refreshData swaps
     * in a new one.
     */
    private List<CatObj> cats;
    private Context context;
    /**
     * Shared by all banner holders: once true, fillBanner returns at once for any banner bind.
     * Only refreshData sets it back to false; reset leaves it as it is.
     */
    private boolean isBannerFilled = false;


    public VitrinAdapter(Context context, List<CatObj> cats) {
        this.context = context;
        this.cats = cats;
    }

    /**
     * Empties the list in place and redraws. isBannerFilled stays set, so a later banner bind is
     * still skipped until refreshData runs.
     */
    public void reset() {
        cats.clear();
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<CatObj> cats) {
        // The list is kept as given; clearing the flag makes the next banner bind rebuild its
        // sliders from the new data.
        this.cats = cats;
        isBannerFilled = false;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // The CatObj type is the view type, so RecyclerView only reuses holders between rows of
        // the same type.
        return cats.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_banner, parent, false);
                return new ViewHolderBanner(itemView);
            }
            case TYPE_ITEMS: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_list, parent, false);
                return new ViewHolderItem(itemView);
            }
            case TYPE_INLINE_BANNER: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_inline_banner, parent, false);
                return new ViewHolderInlineBanner(itemView);
            }
            case TYPE_AUTHOR: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_author, parent, false);
                return new ViewHolderAuthor(itemView);
            }
            case TYPE_FIRST_ITEM: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_first_vitrin_list, parent, false);
                return new ViewHolderFirst(itemView);
            }
            case TYPE_CATEGORY: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_category, parent, false);
                return new ViewHolderCategory(itemView);
            }
            // Unknown types get an item-list holder, so onBindViewHolder then sends them through
            // fillItem, which reads getVitrin().
            default: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vitrin_list, parent, false);
                return new ViewHolderItem(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CatObj catObj = cats.get(position);
        // Dispatch goes by holder class, not view type. Each of the six holder classes that
        // onCreateViewHolder can return has one branch, so exactly one fill method runs.
        if (holder instanceof ViewHolderItem) {
            fillItem((ViewHolderItem) holder, catObj, position);
        } else if (holder instanceof ViewHolderFirst) {
            fillFirst((ViewHolderFirst) holder, catObj, position);
        } else if (holder instanceof ViewHolderBanner) {
            fillBanner((ViewHolderBanner) holder, catObj, position);
        } else if (holder instanceof ViewHolderAuthor) {
            fillAuthor((ViewHolderAuthor) holder, catObj, position);
        } else if (holder instanceof ViewHolderInlineBanner) {
            fillInlineBanner((ViewHolderInlineBanner) holder, catObj, position);
        } else if (holder instanceof ViewHolderCategory) {
            fillCategory((ViewHolderCategory) holder, catObj, position);
        }
    }

    /**
     * The row's adapter is made at its first bind; a recycled holder's adapter is given the items
     * of the position now being bound.
     */
    private void fillCategory(ViewHolderCategory holderCategory, CatObj catObj, int position) {
        holderCategory.cat_name.setText(context.getString(R.string.category));
        // An adapter already being set means this holder was bound before, for this row or another
        // category row.
        if (holderCategory.recycler.getAdapter() == null) {
            CategoryAdapter categoryAdapter = new CategoryAdapter(context, catObj.getCategory().getItems());
            // The third argument reverses the layout, so items are laid out from the end of the
            // row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holderCategory.recycler.setLayoutManager(layoutManager);
            holderCategory.recycler.setAdapter(categoryAdapter);
            // Tells RecyclerView that changes to the content will not change this recycler's own
            // size.
            holderCategory.recycler.setHasFixedSize(true);
        } else {
            // The cast holds because only this method sets this recycler's adapter.
            CategoryAdapter adapter = (CategoryAdapter) holderCategory.recycler.getAdapter();
            adapter.updateData(catObj.getCategory().getItems());
        }
    }

    /**
     * A reused adapter here is given the items of the position now being bound.
     */
    private void fillItem(ViewHolderItem viewHolder, final CatObj catObj, int position) {
        viewHolder.name.setText(catObj.getVitrin().getTitle());
        if (viewHolder.list.getAdapter() == null) {
            CatItemAdapter listAdapter = new CatItemAdapter(context, catObj.getVitrin().getItems());
            // Same reversed horizontal layout as the category row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            viewHolder.list.setLayoutManager(layoutManager);
            viewHolder.list.setAdapter(listAdapter);
            viewHolder.list.setHasFixedSize(true);
        } else {
            CatItemAdapter catItemAdapter = (CatItemAdapter) viewHolder.list.getAdapter();
            catItemAdapter.updateData(catObj.getVitrin().getItems());
        }
        // Visibility is set on every bind because the holder may come back from another row: the
        // title and line are shown and the image stays hidden.
        viewHolder.line.setVisibility(View.VISIBLE);
        viewHolder.name.setVisibility(View.VISIBLE);
        viewHolder.img.setVisibility(View.GONE);
        // The listener is replaced on each bind and captures this position's catObj, so a recycled
        // row opens the list for the vitrin it now shows. It passes that vitrin's title and id
        // with the Vitrin referer.
        viewHolder.all.setOnClickListener(v -> ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(catObj.getVitrin().getTitle(), "", "", catObj.getVitrin().getId(), RefererType.Vitrin.toString())));
    }

    /**
     * Carousel row for new books. A reused adapter is given the items of the position now being
     * bound.
     */
    private void fillFirst(ViewHolderFirst holder, final CatObj catObj, int position) {
        if (holder.list_first.getAdapter() == null) {
            FirstItemAdapter adapter = new FirstItemAdapter(context, catObj.getVitrin().getItems());
            holder.list_first.setAdapter(adapter);
            // Starts the carousel at the second-to-last item when there are more than two; with
            // five items it opens on index 3. With two or fewer items, or a null list, no scroll
            // is made.
            if (catObj.getVitrin().getItems() != null && catObj.getVitrin().getItems().size() > 2) {
                holder.list_first.scrollToPosition(catObj.getVitrin().getItems().size() - 2);
            }
            // Items away from the centre shrink, down to 70 percent of full size.
            holder.list_first.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.7f).build());
        } else {
            FirstItemAdapter listAdapter = (FirstItemAdapter) holder.list_first.getAdapter();
            // A recycled holder keeps its scroll position and transformer; only the items change.
            listAdapter.updateData(catObj.getVitrin().getItems());
        }
        // Unlike fillItem, the title here comes from a string resource rather than from the
        // vitrin.
        holder.all.setOnClickListener(v -> {
            ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(context.getString(R.string.new_patogh_book), " ", "", catObj.getVitrin().getId(), RefererType.Vitrin.toString()));
        });
    }

    private void fillBanner(ViewHolderBanner viewHolder, final CatObj catObj, int position) {

        if (isBannerFilled) return;
        // Clearing first keeps a rebuild after refreshData from stacking new slides on top of the
        // old ones.
        viewHolder.sliderLayout.removeAllSliders();
        // One slide per banner. Its bundle carries the link, the action and the Banner itself,
        // which the click handler reads back.
        for (Banner item : catObj.getBanners()) {
            DefaultSliderView textSliderView = new DefaultSliderView(context);
            Bundle bundle = new Bundle();
            bundle.putString("link", item.getLink());
            bundle.putString("action", item.getAction());
            bundle.putSerializable("obj", item);
            // The same drawable is shown both for an empty image and on a load error.
            textSliderView.description("")
                    .image(item.getImage())
                    .error(R.drawable.back_notif)
                    .empty(R.drawable.back_notif)
                    .bundle(bundle)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Any exception in the handler, such as a null action, is caught and
                            // ignored, so the tap then does nothing.
                            try {
                                String action = slider.getBundle().getString("action");
                                String link = slider.getBundle().getString("link");
                                Banner banner = (Banner) slider.getBundle().getSerializable("obj");
                                // The action is matched case-insensitively against ExtraType
                                // names. A category opens its list, passing the link where
                                // fillItem passes the vitrin id; a book opens its detail; a URL
                                // opens the browser; any other action does nothing.
                                if (action.equalsIgnoreCase(ExtraType.CATEGORY.toString())) {
                                    ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(banner.getTitle(), "", banner.getImage(), link, RefererType.Category.toString()));

                                } else if (action.equalsIgnoreCase(ExtraType.BOOK.toString())) {
                                    ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(link));

                                } else if (action.equalsIgnoreCase(ExtraType.URL.toString())) {
                                    AppHelper.openBrwser(context, link);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
            viewHolder.sliderLayout.addSlider(textSliderView);
        }
        viewHolder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        viewHolder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
        viewHolder.sliderLayout.setDuration(4000);
        viewHolder.sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewHolder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Left_Bottom);
        // Set only after the slider is fully built; from here on, banner binds return at the top.
        isBannerFilled = true;
    }

    private void fillAuthor(ViewHolderAuthor holder, final CatObj catObj, int position) {
        // Stored on every bind, because the listener below is added only with the first adapter
        // and must read the CatObj the row shows now.
        holder.catObj = catObj;
        if (holder.list_author.getAdapter() == null) {
            AutherAdapter adapter = new AutherAdapter(context, catObj.getAuthorCat().getItems());
            holder.list_author.setAdapter(adapter);
            // Opens on the last author; with four authors that is index 3.
            holder.list_author.scrollToPosition(catObj.getAuthorCat().getItems().size() - 1);
            // Off-centre authors shrink to 80 percent.
            holder.list_author.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
            // Added with the adapter, once per holder, not again on every bind.
            holder.list_author.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                @Override
                public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder itemHolder, int adapterPosition) {
                    // adapterPosition indexes the author list of the CatObj of the latest bind.
                    holder.txt_author.setText(holder.catObj.getAuthorCat().getItems().get(adapterPosition).getTitle());
                    holder.txt_description.setText(holder.catObj.getAuthorCat().getItems().get(adapterPosition).getNote());
                }
            });
        } else {
            AutherAdapter listAdapter = (AutherAdapter) holder.list_author.getAdapter();
            // Only the items change here; the scroll position and the listener from the first bind
            // stay.
            listAdapter.updateData(catObj.getAuthorCat().getItems());
        }

    }

    private void fillInlineBanner(ViewHolderInlineBanner holder, final CatObj cat, int position) {
        // A non-empty image URL is loaded into the view by Universal Image Loader. Otherwise a
        // drawable is set, which also replaces any image left by this holder's earlier row.
        if (!TextUtils.isEmpty(cat.getInlineBanner().getImage())) {
            ImageLoader.getInstance().displayImage(cat.getInlineBanner().getImage(), holder.image, new SimpleImageLoadingListener());
        } else {
            holder.image.setImageResource(R.drawable.back_notif);
        }
        // The listener is replaced on each bind and reads cat when tapped. A book opens its detail
        // from the link, a URL opens the browser, a category opens its list with the banner's
        // title and image, and other actions do nothing. Unlike the slider handler, there is no
        // catch here.
        holder.image.setOnClickListener(v -> {
            if (cat.getInlineBanner().getAction().equalsIgnoreCase(ExtraType.BOOK.toString())) {
                ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(cat.getInlineBanner().getLink()));

            } else if (cat.getInlineBanner().getAction().equalsIgnoreCase(ExtraType.URL.toString())) {
                AppHelper.openBrwser(context, cat.getInlineBanner().getLink());
            } else if (cat.getInlineBanner().getAction().equalsIgnoreCase(ExtraType.CATEGORY.toString())) {
                ((MainActivity) context).pushFragment(SubCategoryFrag.newInstance(cat.getInlineBanner().getTitle(), "", cat.getInlineBanner().getImage(), cat.getInlineBanner().getLink(), RefererType.Category.toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per CatObj, whatever its type.
        return cats.size();
    }


    /**
     * Non-static, so the constructor can read the adapter's context.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.cat_name)
        DefaultTextViewBold name;
        @BindView(R.id.cat_img)
        ImageView img;
        @BindView(R.id.cat_all)
        DefaultTextView all;
        @BindView(R.id.cat_items)
        RecyclerView list;
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.line)
        View line;

        public ViewHolderItem(View view) {
            super(view);
            // ButterKnife fills the @BindView fields here, so this must run before list is used
            // below.
            ButterKnife.bind(this, view);
            int spacingInPx = AppHelper.dp_px(5, context);
            HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(spacingInPx);
            // Added in the constructor, once per holder; adding it in fillItem would add another
            // decoration on each recycle.
            list.addItemDecoration(itemDecoration);
        }
    }

    public class ViewHolderInlineBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        public ViewHolderInlineBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.slider)
        SliderLayout sliderLayout;

        public ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderAuthor extends RecyclerView.ViewHolder {
        @BindView(R.id.list_author)
        DiscreteScrollView list_author;
        @BindView(R.id.txt_author)
        DefaultTextView txt_author;
        @BindView(R.id.txt_description)
        DefaultTextView txt_description;
        /** The row's CatObj from its latest bind, which the item listener reads. */
        CatObj catObj;

        public ViewHolderAuthor(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //ViewHolderFirst
    public class ViewHolderFirst extends RecyclerView.ViewHolder {
        @BindView(R.id.cat_all)
        DefaultTextView all;
        @BindView(R.id.list_first)
        DiscreteScrollView list_first;

        public ViewHolderFirst(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Passes -10 to dp_px where item rows pass 5, and gives the result to the decoration
            // once per holder.
            int spacingInPx = AppHelper.dp_px(-10, context);

            HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(spacingInPx);
            list_first.addItemDecoration(itemDecoration);
        }
    }

    //ViewHolderCategory
    public class ViewHolderCategory extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.cat_name)
        DefaultTextViewBold cat_name;

        public ViewHolderCategory(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Same pattern as the other holders, with -1.
            int spacingInPx = AppHelper.dp_px(-1, context);

            HorizontalSpaceItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(spacingInPx);
            recycler.addItemDecoration(itemDecoration);
        }
    }
}
