/*
 * Checks that an activation code was typed and sends it with web.acvtiveCode, doing the network
 * work on an IO thread and handling the reply on the main thread. A click on btn_active_code runs
 * checkForm, which stops with a snackbar when the field is empty, and then getData. When
 * ResponseTest accepts the reply headers, the user id and a login flag go into Hawk and a
 * LoginStatus(true) event is posted on bus.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.response.LoginRes;
import com.jalletec.widgets.DefaultEditText;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.LoginStatus;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActiveCodeFrag extends BaseFragment<MainActivity> {


    @BindView(R.id.layout_parent)
    NestedScrollView layout_parent;
    @BindView(R.id.edt_active_code)
    DefaultEditText edt_active_code;
    @BindView(R.id.btn_active_code)
    MaterialRippleLayout btn_active_code;


    /**
     * No arguments are needed, but an empty Bundle is still set so getArguments returns an object
     * rather than null.
     */
    public static ActiveCodeFrag newInstance() {

        Bundle args = new Bundle();

        ActiveCodeFrag fragment = new ActiveCodeFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_active_code;
    }

    @Override
    protected void init() {

        // createFromAsset throws when no asset has this exact file name, spaces included.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "IRAN Sans Light.ttf");
        edt_active_code.setTypeface(font);
    }

    @Override
    protected void setupListeners() {

        btn_active_code.setOnClickListener(view -> {

               if (checkForm()) {
                   getData();
               }

        });
    }

    /**
     * TextUtils.isEmpty checks only length, so a code made of spaces passes and is sent.
     */
    private boolean checkForm() {
        boolean result = true;
        if (TextUtils.isEmpty(edt_active_code.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent , getString(R.string.error_active_code));
        }


        return result;
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }


    private void getData() {

        AppHelper.closeKeyboard(getActivity(), edt_active_code);
        // The waiting snackbar stays until hideSnakeBar runs in onError or onNext; onCompleted
        // leaves it alone.
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));

        // The subscription goes into mSubscription, the field every request in these fragments
        // writes to, so a new request replaces the reference to the last one.
        mSubscription =
                web.acvtiveCode(edt_active_code.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Response<LoginRes>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideSnakeBar();
                                SnakBarHelper.showSnackBar(getRootView() , getString(R.string.error_network));
                            }

                            @Override
                            public void onNext(Response<LoginRes> loginRes) {
                                hideSnakeBar();
                                // ResponseTest gets the reply headers with the root view and
                                // activity; only a true result changes the login state.
                                boolean response = ResponseTest.getResponeMessage(getRootView(), getActivity(), loginRes.headers(), true);
                                if (response) {
                                    if (loginRes != null && loginRes.body() != null && loginRes.body() != null) {
                                        // An empty user id is not written, so an id saved earlier
                                        // stays; IS_LOGIN is set to true either way.
                                        if (!TextUtils.isEmpty(loginRes.body().getResponse().getUserId())) {
                                            Hawk.put("KEY_USERID", loginRes.body().getResponse().getUserId());
                                        }
                                        Hawk.put("IS_LOGIN", true);
                                        // The event is posted after both Hawk writes, so a
                                        // listener that reads Hawk sees the new login.
                                        bus.post(new LoginStatus(true));
                                    }
                                }
                            }
                        });
    }
}
