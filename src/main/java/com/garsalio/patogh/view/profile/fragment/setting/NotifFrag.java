/*
 * Shows the push notification list and routes a tapped item by its type. init sets up a vertical
 * list and fetches once, and pull-to-refresh fetches again. Each usable response replaces array
 * and installs a new NotifAdapter over the same list, so a tap at a position reads the item that
 * row shows. URL and UPDATE items leave the app through an ACTION_VIEW intent. BOOK items open a
 * book detail screen, and any other type opens a category screen. Taps act only when the network
 * is available.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.model.PushList;
import com.jalletec.webservice.response.NotificationRes;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.constant.ExtraType;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.RecyclerItemClickListener;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.profile.adapter.NotifAdapter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifFrag extends BaseFragment<MainActivity> {


    @BindView(R.id.layout_parent)
    CoordinatorLayout layout_parent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;



    //private
    private List<PushList> array;

    private LinearLayoutManager linearLayoutManager;
    public static NotifFrag newInstance() {
        NotifFrag fragment = new NotifFrag();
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
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        // The first fetch does not turn on the spinner, but onNext and onError still call
        // setRefreshing(false).
        getData();
    }

    @Override
    protected void setupListeners() {

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches the whole list again. There is no paging, so the response
                // replaces every row.
                getData();
            }
        });

        recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, int position) {

                        // Without network no branch runs and only the no-internet snackbar
                        // appears, even for the in-app BOOK and category screens.
                        if(AppHelper.isNetworkAvailable(context)) {
                            Intent intent = null;
                            // The item type is compared with the ExtraType names by calling equals
                            // on getType, so each item needs a non-null type.
                            if (array.get(position).getType().equals(ExtraType.URL.toString())) {
                                // For URL items the item's value is parsed directly as the link to
                                // view.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(array.get(position).getValue()));
                            } else if (array.get(position).getType().equals(ExtraType.UPDATE.toString())) {
                                // The market link is built from this app's own package name, so an
                                // UPDATE item points to the store page of the running app.
                                final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            }else if (array.get(position).getType().equals(ExtraType.BOOK.toString())) {

                                  ((MainActivity) getActivity()).pushFragment(BookDetailFrag.newInstance(array.get(position).getValue()));
                            } else {
                                // Any type not matched above ends up here and is treated as a
                                // category. The item's title, image and value become
                                // SubCategoryFrag arguments, with an empty second argument.
                                String type = RefererType.Category.toString();

                                ((MainActivity) getActivity()).pushFragment(SubCategoryFrag.newInstance(array.get(position).getTitle(), "", array.get(position).getImage(), array.get(position).getValue(), type));
                            }

                            // The book and category branches navigate inside MainActivity and
                            // leave intent null. Only the URL and UPDATE branches start an
                            // activity; where no app opens it (no store app for the market
                            // link), the tap does nothing.
                            if(intent != null) {
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        } else {
                            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.no_internet));
                        }
                    }

                    @Override public void onItemLongPress(View view, int position) { }
                })
        );
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    private void getData() {

        // Fetches the whole notification list with no user or page argument, on the io scheduler,
        // and delivers it to the main thread. The subscription goes into mSubscription.
        mSubscription = web.getPush().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NotificationRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the snackbar and spinner are cleared before the network error
                        // is shown, and array and the current adapter are left unchanged.
                        hideSnakeBar();
                        refresh.setRefreshing(false);
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(NotificationRes res) {

                        hideSnakeBar();
                        refresh.setRefreshing(false);

                        // A null response or null list shows the no-data snackbar and keeps the
                        // previous rows. An empty but non-null list is installed, which leaves the
                        // screen blank with no message.
                        if(res != null && res.getPushList() != null) {
                            // array is set before the adapter so that taps on the new rows index
                            // the same list the adapter shows.
                            array = res.getPushList();
                            recycler.setAdapter(new NotifAdapter(context, res.getPushList()));
                        }else {
                            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.no_data));
                        }
                    }
                });
    }
}
