/*
 * Loads the current user's comments when the screen initializes and shows them in a vertical list.
 * `init` sets the layout manager and then calls `getData`, which shows a waiting snackbar and
 * requests the comments off the main thread. The reply hides the snackbar and, only when items
 * come back, `setData` builds a `CommentAdapter` and makes the list visible. A null or empty reply
 * leaves the list untouched, and a failure shows a network error. The close icon goes back through
 * the activity.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.os.Bundle;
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
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.vitrin.adapter.CommentAdapter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCommentsFrag extends BaseFragment<MainActivity> {
    private CommentAdapter commentAdapter;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Holds the comment request started by `getData`.
     */
    private Subscription mSubscription;

    public MyCommentsFrag() {
    }

    public static MyCommentsFrag newInstance() {
        MyCommentsFrag fragment = new MyCommentsFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my_comments;
    }

    @Override
    protected void init() {

        // The layout manager is set before any adapter so that the list can lay out its rows as
        // soon as data arrives.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        getData();
    }

    @Override
    protected void setupListeners() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    private void getData() {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // Here `unsubscribeOn` follows `observeOn`, so unsubscribing the whole chain, including
        // the main-thread delivery, is scheduled on the io scheduler.
        mSubscription = web.getMyComment(userId)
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
                        // The error snackbar is attached to `layout_parent`, while the waiting
                        // snackbar uses the root view.
                        SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(GetCommentsRes res) {
                        hideSnakeBar();
                        // Each level is checked before it is read: a null response, null items or
                        // zero items skip `setData`.
                        if (res.getResponse() != null && res.getResponse().getItems() != null &&
                                res.getResponse().getItems().size() > 0) {
                            setData(res.getResponse().getItems());
                        }
                    }
                });
    }

    private void setData(List<ItemComment> list) {
        // A new adapter is built on every call, replacing any list shown before.
        commentAdapter = new CommentAdapter(getContext(), list);
        recycler.setVisibility(View.VISIBLE);
        recycler.setAdapter(commentAdapter);
    }
}
