/*
 * Screen listing a book's comments, fetched ten at a time as the user scrolls. init sets up a
 * vertical list and, when a book id is present, requests the first page; the scroll listener
 * requests each following page until a reply shorter than ten items clears lastCheck. getData
 * keeps the received comments in items, replacing them on the first page and appending on later
 * ones. setData then builds or refreshes the adapter from that list. Only the most recent request
 * is held in mSubscription and cancelled in onDestroyView.
 */
package com.garsalio.patogh.view.bookdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalletec.webservice.model.ItemComment;
import com.jalletec.webservice.response.GetCommentsRes;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.constant.CountType;
import com.garsalio.patogh.util.EndlessRecyclerViewScrollListener;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.vitrin.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentsFrag extends BaseFragment<MainActivity> {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;

    /**
     * Stays true until a page of fewer than ten comments arrives; while false, scrolling to the
     * end sends no more requests. A reply with no items leaves it unchanged.
     */
    private boolean lastCheck;
    private CommentAdapter commentAdapter;
    private List<ItemComment> items;
    private Subscription mSubscription;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based page index; getData sends page + 1, so 0 asks the server for page "1".
     */
    public int page = 0;
    private String bookId;

    public static CommentsFrag newInstance(String bookId) {
        CommentsFrag fragment = new CommentsFrag();
        Bundle args = new Bundle();
        args.putString("EXTRA_BOOK_ID", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        lastCheck = true;
        page = 0;
        bookId = getArguments().getString("EXTRA_BOOK_ID");
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // With a null or empty book id nothing is requested and the list stays empty.
        if (!TextUtils.isEmpty(bookId)) {
            getData(CountType.FIRST);
        }
    }

    @Override
    protected void setupListeners() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        recycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (lastCheck) {
                    // The qualified name is needed because the parameter page hides the field; the
                    // listener's value becomes the next request's index.
                    CommentsFrag.this.page = page;
                    getData(CountType.END);
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_comments;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    private void setData(CountType countType) {
        if (items != null && items.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            // A later page refreshes the existing adapter with the grown list; the first page, or
            // an adapter with no rows, gets a fresh adapter set on the recycler.
            if (commentAdapter != null && commentAdapter.getItemCount() > 0 && countType != CountType.FIRST) {
                commentAdapter.update(items);
            } else {
                commentAdapter = new CommentAdapter(getActivity(), items);
                recycler.setAdapter(commentAdapter);
            }
        }
    }

    private void getData(CountType countType) {
        // Each call replaces mSubscription, so a request still running from an earlier call is no
        // longer cancelled on teardown.
        mSubscription = web.getComment(userId, language, bookId, String.valueOf(page + 1), "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GetCommentsRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        // A failure leaves items, page and lastCheck as they were.
                        SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(GetCommentsRes res) {

                        hideSnakeBar();
                        if (res.getResponse() != null
                                && res.getResponse().getItems() != null
                                && res.getResponse().getItems().size() > 0) {

                            // a page shorter than the requested size is the last one
                            if (res.getResponse().getItems().size() < 10)
                                lastCheck = false;
                            // The first page makes the reply's own list the backing list, and
                            // later pages are appended to it in place; with pages of 10, 10 and 4
                            // items it ends with 24 comments and lastCheck false.
                            if (countType == CountType.FIRST) {
                                items = new ArrayList<>();
                                items = res.getResponse().getItems();
                            } else {
                                items.addAll(res.getResponse().getItems());
                            }

                            setData(countType);

                        }
                    }
                });
    }
}
