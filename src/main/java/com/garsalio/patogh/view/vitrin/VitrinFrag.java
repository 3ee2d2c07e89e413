/*
 * Shows a vertical list built from the reply of web.getVitrin. getData fetches the reply off the
 * main thread and updates the going-to value and the login keys in Hawk. It keeps the reply in
 * vitrinResponse and hands it to makeCatObjPro, which turns top banners, vitrins, inline banners
 * and the author block into CatObj rows sorted by place. Those rows go to setAdapter. When init
 * runs while a reply is already held, rows are rebuilt from it without a request. The reversed
 * flag and the order of these calls decide whether item lists are flipped, because the flip
 * happens in place on the reply's own lists.
 */
package com.garsalio.patogh.view.vitrin;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalletec.webservice.model.InlineBanner;
import com.jalletec.webservice.model.Vitrin;
import com.jalletec.webservice.response.VitrinRes;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.vitrin.adapter.VitrinAdapter;
import com.garsalio.patogh.view.vitrin.model.CatObj;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VitrinFrag extends BaseFragment<MainActivity> {

    // view
    @BindView(R.id.recycler)
    RecyclerView recycler;

    // data
    private boolean reversed = false;
    private VitrinAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last reply that passed the checks in getData; init reuses it instead of fetching again.
     */
    private VitrinRes vitrinResponse;
    private Context context;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * The arguments bundle is created empty; newInstance puts nothing in it.
     */
    public static VitrinFrag newInstance() {
        VitrinFrag fragment = new VitrinFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_vitrin;
    }


    @Override
    protected void init() {
        context = getActivity();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        // Rebuilds with refreshing false, so setAdapter reuses the current adapter if the
        // RecyclerView already has one, and creates one otherwise.
        if (vitrinResponse != null) {
            reversed = true;
            makeCatObjPro(vitrinResponse, false);
        } else {
            reversed = false;
            getData();
        }
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }


    @Override
    protected void setupListeners() {
        // A pull-to-refresh always clears reversed and fetches anew, so the new reply's lists are
        // flipped exactly once.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reversed = false;
                getData();
            }
        });
    }

    private void getData() {
        // The waiting snackbar is hidden again in both onNext and onError; onCompleted does
        // nothing.
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // are touched. The subscription is kept in mSubscription.
        mSubscription = web.getVitrin(userId, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<VitrinRes>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        stopRefresh();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }


                    @Override
                    public void onNext(Response<VitrinRes> response) {
                        hideSnakeBar();
                        stopRefresh();
                        // Nothing is stored or shown unless ResponseTest accepts the headers; on
                        // rejection the list keeps its previous rows.
                        if (ResponseTest.getVitrinResponeMessage(getRootView(), getActivity(), response.headers(), true)) {
                            // A reply without "response" has no rows to show; it only logs out.
                            if (response.body().getResponse() != null) {
                                Hawk.put("KEY_ANDROID_GOING_TO", response.body().getResponse().getGoing_to());
                                vitrinResponse = response.body();
                                // Passing refreshing true makes setAdapter create a fresh
                                // VitrinAdapter rather than call refreshData.
                                makeCatObjPro(vitrinResponse, true);
                            }
                            if (response.body().getResponse() != null && response.body().getResponse().getLoginDetails() != null) {
                                // Login status "1" stores the login details and the user id. Any
                                // other status deletes both keys.
                                if (response.body().getResponse().getLoginDetails().getLoginStatus().equals("1")) {
                                    Hawk.put("KEY_LOGIN_DETAILS", response.body().getResponse().getLoginDetails());
                                    Hawk.put("KEY_USERID", response.body().getResponse().getLoginDetails().getUserId());
                                } else {
                                    Hawk.delete("KEY_LOGIN_DETAILS");
                                    Hawk.delete("KEY_USERID");
                                }
                            } else {
                                Hawk.delete("KEY_LOGIN_DETAILS");
                                Hawk.delete("KEY_USERID");
                            }
                        }
                    }
                });
    }

    /**
     * Top banners get place 0, and each vitrin, inline banner and the author block take the
     * integer in their place string. Example: banners, vitrins at "2" and "5" and an inline banner
     * at "3" give the order banner, vitrin 2, inline 3, vitrin 5.
     */
    private void makeCatObjPro(VitrinRes response, boolean refreshing) {
        CatObj item;
        ArrayList<CatObj> catObjs = new ArrayList<>();
        if (response.getResponse().getBanners() != null)
            catObjs.add(new CatObj(VitrinAdapter.TYPE_BANNER, response.getResponse().getBanners(), 0));
        boolean isFirst = true;
        int place;

        // An entry whose place is null or not an integer throws NumberFormatException and is
        // dropped without notice. A missing list adds no rows.
        for (Vitrin v : response.getResponse().getVitrins() != null ? response.getResponse().getVitrins() : new ArrayList<Vitrin>()) {
            try {
                place = Integer.parseInt(v.getPlace());
                // TYPE_FIRST_ITEM goes to the first vitrin in reply order whose place parses,
                // which need not be the one with the lowest place.
                if (isFirst) {
                    item = new CatObj(VitrinAdapter.TYPE_FIRST_ITEM, v, place);
                    // Collections.reverse changes the reply's own list, so it must run only once
                    // per reply. With reversed true it is skipped on a rebuild.
                    if (!reversed)
                        Collections.reverse(item.getVitrin().getItems());
                    isFirst = false;
                } else {
                    item = new CatObj(VitrinAdapter.TYPE_ITEMS, v, place);
                }
                catObjs.add(item);
            } catch (NumberFormatException ex) {
            }
        }

        for (InlineBanner banner : response.getResponse().getInlineBanners() != null ? response.getResponse().getInlineBanners() : new ArrayList<InlineBanner>()) {
            try {
                place = Integer.parseInt(banner.getPlace());
                item = new CatObj(VitrinAdapter.TYPE_INLINE_BANNER, banner, place);
                catObjs.add(item);
            } catch (NumberFormatException ex) {
            }
        }

        if (response.getResponse().getAuthor() != null) {
            try {
                place = Integer.valueOf(response.getResponse().getAuthor().getPlace());
                if (!reversed)
                    Collections.reverse(response.getResponse().getAuthor().getItems());
                item = new CatObj(VitrinAdapter.TYPE_AUTHOR, response.getResponse().getAuthor(), place);
                catObjs.add(item);

            } catch (NumberFormatException ex) {

            }
        }
        // Collections.sort is stable, so rows with equal place keep insertion order: top banners,
        // then vitrins, inline banners and the author block.
        Collections.sort(catObjs, (lhs, rhs) -> lhs.getPlace() < rhs.getPlace() ? -1 : (lhs.getPlace() > rhs.getPlace()) ? 1 : 0);
        setAdapter(catObjs, refreshing);
    }

    /**
     * Data is swapped into the existing adapter only when one is attached and the call does not
     * come from a network result; otherwise a new VitrinAdapter replaces it.
     */
    private void setAdapter(ArrayList<CatObj> catObjs, boolean fromRefresh) {
        if (recycler.getAdapter() != null && !fromRefresh) {
            adapter.refreshData(catObjs);
        } else {
            adapter = new VitrinAdapter(getActivity(), catObjs);
            recycler.setAdapter(adapter);
        }
    }

    /**
     * Clears the spinner only when it is showing.
     */
    private void stopRefresh() {
        if (refresh.isRefreshing())
            refresh.setRefreshing(false);
    }

    private void startRefresh() {
        refresh.setRefreshing(true);
    }
}
