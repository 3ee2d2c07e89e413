/*
 * Lists the user's vouchers and opens a book list for a voucher when it is tapped. init sets up a
 * vertical list and fetches once, and pull-to-refresh fetches again. Each non-empty response
 * replaces array and installs a new VoucherAdapter over it, so the tap handler reads the same list
 * the rows show.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.model.Vouchers;
import com.jalletec.webservice.response.VoucherListRes;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.RecyclerItemClickListener;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.profile.adapter.VoucherAdapter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoucerListFrag extends BaseFragment<MainActivity> {


    @BindView(R.id.layout_parent)
    CoordinatorLayout layout_parent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;



    //private
    private List<Vouchers> array;

    private LinearLayoutManager linearLayoutManager;
    public static VoucerListFrag newInstance() {
        VoucerListFrag fragment = new VoucerListFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_voucher;
    }

    @Override
    protected void init() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        getData();
    }

    @Override
    protected void setupListeners() {

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches the whole voucher list again. There is no paging, so the
                // response replaces all rows.
                getData();
            }
        });

        recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, int position) {

                        // Only vouchers whose type is "1", ignoring case, react to a tap. Such a
                        // voucher opens a category screen titled with the book_list string, whose
                        // value is "voucher-" followed by the voucher id. For example, id 12 gives
                        // "voucher-12", with empty second and third arguments.
                        if (array.get(position).getType().equalsIgnoreCase("1"))
                            ((MainActivity) getActivity()).pushFragment(SubCategoryFrag.newInstance(getString(R.string.book_list), "", "", "voucher-" + array.get(position).getVoucher_id(), RefererType.Category.toString()));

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

        // Requests the vouchers for userId in language, on the io scheduler, and handles the
        // result on the main thread. The subscription is kept in mSubscription.
        mSubscription = web.getVocherList(userId,language).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VoucherListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the snackbar and spinner are cleared before the network
                        // message, and the rows already shown stay in place.
                        hideSnakeBar();
                        refresh.setRefreshing(false);
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(VoucherListRes res) {

                        hideSnakeBar();
                        refresh.setRefreshing(false);

                        // Only a non-empty voucher list is installed. A null or empty list shows
                        // no-data and leaves the previous array and adapter on screen.
                        if (res.getResponse() != null && res.getResponse().getVouchers() != null && res.getResponse().getVouchers().size() > 0) {

                            array = res.getResponse().getVouchers();
                            recycler.setAdapter(new VoucherAdapter(context, array));
                        } else {
                            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.no_data));
                        }
                    }
                });
    }
}
