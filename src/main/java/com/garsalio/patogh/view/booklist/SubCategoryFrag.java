/*
 * Shows the books of one category in a paged vertical list under a collapsing header that holds
 * the category title, subtitle and a blurred, darkened cover image. init reads the newInstance
 * arguments and then either re-adds items kept from an earlier view of this fragment or calls
 * getData. getData is also called by the recycler's load-more callback, and each successful
 * response appends rows and advances page. The fields page, items and isLastPage carry paging
 * state across these calls. The app bar offset listener fades the header in while scrolling, and
 * bookmark taps send a favorite request and then flip the row's favorite flag.
 */
package com.garsalio.patogh.view.booklist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletec.webservice.enums.BookFormat;
import com.jalletec.webservice.enums.SearchType;
import com.jalletec.webservice.model.Item;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.BookListResponse;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.ShareUtil;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.adapter.BookListAdapter;
import com.garsalio.patogh.view.booklist.listener.OnBookListItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.hawk.Hawk;

import ir.jalletec.twowayrecycler.OnMoreListener;
import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubCategoryFrag extends BaseFragment<MainActivity> implements OnBookListItemClickListener {

    @BindView(R.id.main_layout)
    AppBarLayout main_layout;
    @BindView(R.id.header_layout)
    View header_layout;
    @BindView(R.id.top_book_name)
    DefaultTextView top_book_name;
    /**
     * Replaced in init by the _70sdp dimension in pixels; it is the scroll distance over which the
     * header fades from transparent to opaque. Being static, it is shared by every instance.
     */
    public static float SCROLL_TO_SHOW_HEADER = 150;
    @BindView(R.id.recycler)
    TwoWayRecyclerView recycler;
    @BindView(R.id.img)
    PorterShapeImageView img;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.txt_title)
    DefaultTextViewBold txt_title;
    @BindView(R.id.txt_sub_title)
    DefaultTextView txt_sub_title;

    private LinearLayoutManager layoutManager;
    private int recyclerScrollY = 0;
    private String requestType = "",
            refererType = "",
            id = "",
            title = "",
            subTitle = "";
    /**
     * page is the next page number to request, and each request asks for rowPerPage rows.
     */
    private int page = 1, rowPerPage = 20;
    private BookListAdapter bookListAdapter;
    private String subImage = "";
    /**
     * Kept so that a new bookmark tap can cancel a request that is still pending.
     */
    private Subscription bookMarkSubscribtion;
    /**
     * Saved so the end-of-list state can be restored on the recycler when the view is rebuilt.
     */
    private boolean isLastPage = false;
    /**
     * Stays null until the first page is added; once set, a rebuilt view reuses it instead of
     * fetching again.
     */
    private List<Item> items = null;

    /**
     * The bundle does not contain EXTRA_REQUEST, so requestType read in init falls back to an
     * empty string.
     */
    public static SubCategoryFrag newInstance(String title, String subTitle, String image, String catId, String refrerType) {
        SubCategoryFrag fragment = new SubCategoryFrag();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CAT_ID", catId);
        bundle.putString("EXTRA_REFERER_TYPE", refrerType);
        bundle.putString("EXTRA_TITLE", title);
        bundle.putString("EXTRA_IMAGE", image);
        bundle.putString("EXTRA_SUB_TITLE", subTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // The tag records that the translucent black tint is already on this view, so the filter
        // is applied only once per view.
        if (img.getTag() == null || !(boolean) img.getTag()) {
            img.setColorFilter(Color.parseColor("#50000000"));
            img.setTag(true);
        }

        SCROLL_TO_SHOW_HEADER = getActivity().getResources().getDimension(R.dimen._70sdp);
        // The page counter is reset only when nothing has been loaded; otherwise paging continues
        // from where it stopped.
        if (items == null) page = 1;
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // An empty adapter is installed at once, so setAdapters finds an existing adapter and
        // appends each page to it.
        recycler.setAdapter(new BookListAdapter(getActivity(), new ArrayList<>()));

        id = getArguments().getString("EXTRA_CAT_ID", "");
        refererType = getArguments().getString("EXTRA_REFERER_TYPE", "");
        requestType = getArguments().getString("EXTRA_REQUEST", "");
        title = getArguments().getString("EXTRA_TITLE", "");
        subImage = getArguments().getString("EXTRA_IMAGE", "");
        subTitle = getArguments().getString("EXTRA_SUB_TITLE", "");

        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
            top_book_name.setText(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            txt_sub_title.setText(subTitle);
        }

        // The same placeholder drawable is shown while loading, on failure and for an empty URI.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.main_category_bg_1)
                .showImageForEmptyUri(R.drawable.main_category_bg_1)
                .showImageOnLoading(R.drawable.main_category_bg_1)
                .build();
        // The bitmap is loaded without a target view, and the callback draws a blurred copy into
        // img.
        ImageLoader.getInstance().loadImage(subImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                try {
                    // img becomes null once the view binding is cleared, so a callback that
                    // arrives after the view is gone is skipped, and errors from the blur are
                    // swallowed.
                    if (bitmap != null && img != null)
                        Blurry.with(getActivity()).from(bitmap).into(img);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        recycler.setReachedRealTop(true);
        // With kept items the list is rebuilt without a network call, and the saved isLastPage
        // stops further load-more requests.
        if (items != null) {
            setAdapters(items);
            recycler.setReachedRealBottom(isLastPage);
        } else {
            getData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // ImageLoader is a singleton, so this stops its pending tasks for the whole app, not just
        // this fragment.
        ImageLoader.getInstance().stop();
    }

    @Override
    protected void setupListeners() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentActivity().onBackPressed();
            }
        });
        recycler.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                // Requests the page held in page, which onNext advanced after the last success.
                getData();
            }

            @Override
            public void onReachTop(int i, int i1, int i2) {
                recycler.setReachedRealTop(true);
            }
        });

        // The shared link is the category base link string followed by this category id.
        img_edit.setOnClickListener(v -> ShareUtil.sharePlainText(getActivity(), getString(R.string.app_name), getString(R.string.patogh_base_link_cat) + id));

        main_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when expanded and negative values as it collapses;
                // negating makes it grow with the scroll.
                verticalOffset *= -1;
                float alpha;
                // The title's top padding follows the list's top edge. With the recycler top at
                // 300 and offset 120, the padding is 180, and it stops at 0 once the list passes
                // the top.
                int top = (recycler.getTop() - verticalOffset);
                if (top < 0) top = 0;
                top_book_name.setPadding(0, top, 0, 0);
                // For example, with SCROLL_TO_SHOW_HEADER at 140 px, an offset of 70 gives alpha
                // 0.5, and an offset of 200 gives 1.43, which is clamped to fully opaque.
                alpha = verticalOffset / SCROLL_TO_SHOW_HEADER;
                if (alpha > 1) {
                    alpha = 1;
                }
                header_layout.setAlpha(alpha);
            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_sub_category_new;
    }

    /**
     * Creates an adapter and resets page only when none is attached; otherwise it appends the new
     * rows. The click listener is set again each time, and items is pointed at the adapter's list
     * so it survives view rebuilds.
     */
    private void setAdapters(List<Item> bookListItems) {
        if (recycler.getAdapter() == null) {
            page = 1;
            bookListAdapter = new BookListAdapter(getActivity(), bookListItems);
            recycler.setAdapter(bookListAdapter);
        } else {
            bookListAdapter = (BookListAdapter) recycler.getAdapter();
            bookListAdapter.add(bookListItems);
        }
        bookListAdapter.setItemClickListener(this);
        items = bookListAdapter.getItems();
    }


    private void getData() {
        // The waiting message is shown only for the first page; later pages rely on the recycler's
        // own progress indicator.
        if (page == 1) showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // The search type and format are fixed to all prices and all formats, and the page and row
        // count are sent as strings. Work runs on the io scheduler and results arrive on the main
        // thread.
        mSubscription = web.getBookList(
                userId,
                language,
                SearchType.PRICE_ALL.toString(),
                BookFormat.All.toString(),
                refererType,
                page + "",
                rowPerPage + "",
                id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BookListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        // Lets the next scroll to the bottom ask for the page again.
                        recycler.hideMoreProgress();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(BookListResponse response) {
                        hideSnakeBar();
                        // page is advanced only after the rows are added, so a malformed response
                        // keeps the same page, and the retry snackbar asks for it again.
                        try {
                            setAdapters(response.getResponse().getItems());
                            isLastPage = response.getResponse().isLastPage();
                            recycler.setReachedRealBottom(isLastPage);
                            page++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The retry snackbar needs the fragment to still be attached, because
                            // getResources fails once it is detached.
                            if (getActivity() != null && isAdded())
                                SnakBarHelper.retryShowSnackBar(getRootView(), getResources().getString(R.string.server_error), getResources().getString(R.string.retry), view -> getData());
                        }
                    }
                });
    }

    @Override
    public void onItemMainClick(int position, Item item, View view) {
        ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(bookListAdapter.getBookId(position)));
    }

    @Override
    public void onBookMarkClick(int position, Item item, View view) {
        // Any earlier bookmark request is cancelled so that only the latest tap updates a row.
        if (bookMarkSubscribtion != null && !bookMarkSubscribtion.isUnsubscribed()) {
            bookMarkSubscribtion.unsubscribe();
        }
        // A stored KEY_USERID and a userId other than "2" are both required; otherwise the user is
        // told to log in and no request is sent.
        if (!Hawk.contains("KEY_USERID") || userId.equalsIgnoreCase("2")) {
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_please_login));
            return;
        }
        showSnakeBar(getRootView(), getString(R.string.waiting));
        bookMarkSubscribtion = web.setFavorit(userId, language, item.getBookId(), item.getBookMarkAction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        hideSnakeBar();
                        // A "del" action clears the favorite flag to "0", and any other action
                        // sets it to "1". The item is passed as the change payload, so only that
                        // row is rebound.
                        if (item.getBookMarkAction().equalsIgnoreCase("del")) {
                            bookListAdapter.getItems().get(position).setIsFavorite("0");
                            bookListAdapter.notifyItemChanged(position, bookListAdapter.getItems().get(position));
                        } else {
                            bookListAdapter.getItems().get(position).setIsFavorite("1");
                            bookListAdapter.notifyItemChanged(position, bookListAdapter.getItems().get(position));
                        }
                    }
                });
    }
}
