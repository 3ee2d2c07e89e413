/*
 * Shows a paged list of news items under pull-to-refresh and opens an item's link in a browser
 * when it is tapped. init sets up the list and fetches page 1. Scrolling near the end raises page
 * and fetches the next page, and pull-to-refresh resets page and lastCheck and fetches page 1
 * again. getData's subscriber replaces the list and adapter on a first load and appends to the
 * list for later pages. The scroll listener, the refresh listener and the response handler share
 * page and lastCheck, and lastCheck turns false once a short page arrives.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalletec.webservice.model.News;
import com.jalletec.webservice.response.NewsRes;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.constant.CountType;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.EndlessRecyclerViewScrollListener;
import com.garsalio.patogh.util.RecyclerItemClickListener;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.profile.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFrag extends BaseFragment<MainActivity> {


    @BindView(R.id.layout_parent)
    CoordinatorLayout layout_parent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;



    //private
    private boolean lastCheck;
    /**
     * Backing list for both the adapter and the tap handler. Each first-page response replaces it,
     * each later page grows it, and it stays null until the first response arrives.
     */
    private List<News> array;
    private NewsAdapter newsAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number sent to the server. It is raised before each load-more request and
     * reset to 1 on refresh.
     */
    public int page = 1;

    public static NewsFrag newInstance() {
        NewsFrag fragment = new NewsFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_notif;
    }

    @Override
    protected void init() {

        // Allows scroll-triggered load-more requests to go out until a short page sets it false.
        lastCheck = true;
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(newsAdapter);
        getData(CountType.FIRST);
        // Shows the spinner while the first request is in flight; onNext and onError both hide it
        // again.
        refresh.setRefreshing(true);
    }

    @Override
    protected void setupListeners() {

        recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, int position) {

                        if(AppHelper.isNetworkAvailable(getActivity())) {
                            // Items with an empty URL are ignored. Otherwise the URL is passed
                            // through addHttp, parsed, and handed to ACTION_VIEW.
                            if (!TextUtils.isEmpty(array.get(position).getUrl())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppHelper.addHttp(array.get(position).getUrl())));
                                startActivity(intent);
                            }
                        } else {
                            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.no_internet));
                        }
                    }

                    @Override public void onItemLongPress(View view, int position) { }
                })
        );

        // The listener's own page argument is ignored; getData sends the fragment's page field
        // instead. Example: with pages 1 and 2 loaded, the next end-of-list scroll raises page to
        // 3 and requests page 3 with CountType.END.
        EndlessRecyclerViewScrollListener loadMore = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (lastCheck) {
                    NewsFrag.this.page++;
                    getData(CountType.END);
                }
            }
        };
        recycler.addOnScrollListener(loadMore);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields lets paging start again after a refresh, even if an
                // earlier short page had stopped it.
                page = 1;
                lastCheck = true;
                getData(CountType.FIRST);
            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    private void getData(CountType countType) {

        // Only load-more requests show the waiting snackbar; first loads and refreshes rely on the
        // swipe spinner.
        if (!countType.equals(CountType.FIRST)) {
            showSnakeBar(layout_parent, getString(R.string.pleae_weiting));
        }

        // Requests page number page with the page size taken from CountType.DEFULT. The work runs
        // on the io scheduler and the result is handled on the main thread, and the subscription
        // is kept in mSubscription.
        mSubscription = web.getNews(userId, "fa", String.valueOf(page), CountType.DEFULT.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NewsRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The waiting snackbar and the spinner are both cleared before the error
                        // message, so neither stays on screen after a failure.
                        hideSnakeBar();
                        refresh.setRefreshing(false);
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(NewsRes res) {

                        hideSnakeBar();
                        refresh.setRefreshing(false);
                        if (res != null && res.getResponse() != null && res.getResponse().getNews() != null) {
                            // A full page is the 20 items asked for. Fewer items than that means
                            // this was the last page.
                            if (res.getResponse().getNews().size() < Integer.valueOf(CountType.DEFULT.toString()))
                                lastCheck = false;

                            // A first load puts a new adapter over the response list, so a refresh
                            // drops all earlier pages. Later pages are appended to the same list,
                            // and the existing adapter is told to redraw.
                            if (countType == CountType.FIRST) {
                                array = new ArrayList<>();
                                array = res.getResponse().getNews();
                                newsAdapter = new NewsAdapter(context, array);
                                recycler.setAdapter(newsAdapter);
                            } else {
                                array.addAll(res.getResponse().getNews());
                                newsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

}
