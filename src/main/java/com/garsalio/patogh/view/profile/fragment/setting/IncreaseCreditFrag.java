/*
 * A wallet screen that shows the stored credit and offers three actions: ask the server for a
 * top-up link and open it, redeem a voucher code, or push the voucher list screen. The top-up and
 * voucher requests each show a snackbar while running and hide it in both callbacks. Both store
 * their subscription in the shared `mSubscription` and also add it to `subscriptions`, which
 * `onDestroy` releases, so a reply after destruction no longer touches the views.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.response.AddCreditRes;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IncreaseCreditFrag extends BaseFragment<MainActivity> {
    /**
     * These fields are assigned by `IncreaseCreditFrag_ViewBinding` from the inflated layout and
     * are null after it unbinds.
     */
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    @BindView(R.id.txt_credit)
    DefaultTextViewBold txt_credit;
    @BindView(R.id.btn_increase_credit)
    MaterialRippleLayout btn_increase_credit;
    @BindView(R.id.edt_voucher)
    DefaultEditText edt_voucher;
    @BindView(R.id.btn_submit)
    MaterialRippleLayout btn_submit;
    @BindView(R.id.btn_my_patogh_bon)
    MaterialRippleLayout btn_my_patogh_bon;

    /**
     * Every request started here, released in onDestroy: their replies use the activity.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public IncreaseCreditFrag() {
    }

    /**
     * The Bundle is empty, and nothing in this fragment reads arguments.
     */
    public static IncreaseCreditFrag newInstance() {
        IncreaseCreditFrag fragment = new IncreaseCreditFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_increase_credit;
    }

    @Override
    protected void init() {
        // A "0" is appended to the stored text before formatting: a stored "1500" gives "15000",
        // and with nothing stored the default gives "00".
        String c = Hawk.get("KEY_CREDITE", "0") + "0";
        txt_credit.setText(AppHelper.formatDecimal(c) + " " + getString(R.string.toman));
    }

    @Override
    protected void setupListeners() {
        btn_increase_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCredite();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `TextUtils.isEmpty` is true only for null or zero-length text, so a code of
                // spaces is still sent.
                if (!TextUtils.isEmpty(edt_voucher.getText())) {
                    getData();
                } else {
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_patogh_bon));
                }

            }
        });
        // Pushes a new voucher list fragment through the parent activity, so the back press
        // returns here.
        btn_my_patogh_bon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).pushFragment(VoucerListFrag.newInstance());

            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    private void getData() {
        // The snackbar is shown with an empty message as a busy marker, and each callback below
        // hides it.
        showSnakeBar(getRootView(), "");
        // The whole Response is delivered so that ResponseTest can read the outcome message from
        // its headers rather than the body. mSubscription is shared with addCredite and holds
        // whichever request started last; subscriptions holds them all. unsubscribeOn comes
        // before observeOn, so an unsubscribe stops the delivery at once and only the request's
        // own cancel waits for the io scheduler.
        mSubscription = web.addVoucher(userId, language, edt_voucher.getText().toString())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<BaseResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable response) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        hideSnakeBar();
                        // Because the whole Retrofit `Response` is observed, HTTP error statuses
                        // arrive here as well, and `onError` is reached only when no response is
                        // obtained. The outcome message comes from the headers either way.
                        ResponseTest.getResponeMessage(getRootView(), getActivity(), response.headers(), true);
                    }
                });
        subscriptions.add(mSubscription);
    }

    /**
     * Asks the server for a top-up link for this user. On a reply it opens the link in whatever
     * app handles `ACTION_VIEW`, then shows the server's message, and both can happen for one
     * reply. The scheduler order matches `getData`, so the request runs on io and the callbacks
     * run on the main thread.
     */
    private void addCredite() {
        showSnakeBar(getRootView(), "");
        mSubscription = web.addCredit(userId, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddCreditRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable response) {
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(AddCreditRes res) {
                hideSnakeBar();
                // The browser opens only when the response body exists and its link is non-empty.
                // Otherwise just the message, if any, is shown.
                if (res.getResponse() != null && !TextUtils.isEmpty(res.getResponse().getAddLink())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(res.getResponse().getAddLink()));
                    startActivity(intent);
                }
                // The message is shown independently of the link, so a reply that has a message
                // but no link only shows the message.
                if (!TextUtils.isEmpty(res.getMessage()))
                    SnakBarHelper.showSnackBar(getRootView(), res.getMessage());

            }
        });
        // `mSubscription` now refers to this request, while `subscriptions` still keeps any
        // earlier voucher request so that `onDestroy` can release it too.
        subscriptions.add(mSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }
}
