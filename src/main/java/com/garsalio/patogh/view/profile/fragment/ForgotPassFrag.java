/*
 * Shows a password-recovery form that takes an email and/or a mobile number, sends them to the
 * recovery web call, and reports the outcome in snack bars. Clicking submit checks that at least
 * one field is filled, then getData runs the request on an IO thread and handles its result on the
 * main thread. Both the back link and a successful request post an UpdateFrag carrying a new
 * LoginFrag on the shared bus to return to the login screen.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.UpdateFrag;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgotPassFrag extends BaseFragment<MainActivity> {
    @BindView(R.id.edt_email)
    DefaultEditText edt_email;
    @BindView(R.id.edt_mobile)
    DefaultEditText edt_mobile;
    @BindView(R.id.txt_submit)
    DefaultTextView txt_submit;
    @BindView(R.id.txt_back)
    DefaultTextView txt_back;

    /**
     * An empty Bundle is set so that getArguments returns a Bundle rather than null.
     */
    public static ForgotPassFrag newInstance() {
        ForgotPassFrag fragment = new ForgotPassFrag();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_forgot_pass;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setupListeners() {
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is refused only when both fields are empty; if one is filled, the
                // other is sent as an empty string.
                if (TextUtils.isEmpty(edt_email.getText()) && TextUtils.isEmpty(edt_mobile.getText()))
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_recover));
                else getData();
            }
        });
        // Going back posts a fresh LoginFrag rather than reusing an earlier instance.
        txt_back.setOnClickListener(view -> {
            bus.post(new UpdateFrag(LoginFrag.newInstance()));
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    private void getData() {
        // The keyboard is closed and a waiting snack bar is shown before subscribing; both onError
        // and onNext hide that bar first, so it does not stay over the result message.
        AppHelper.closeKeyboard(getActivity(), edt_mobile);
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // The subscription is kept in the inherited mSubscription field; subscribeOn moves the
        // request off the main thread, and observeOn brings the callbacks back to it so they can
        // touch views.
        mSubscription = web.recoverPass(edt_email.getText().toString(), edt_mobile.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<Response<BaseResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the call ends here with the generic network error, not the
                // server's message.
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(Response<BaseResponse> response) {
                // After the waiting bar is hidden, the response headers go to ResponseTest at most
                // twice: once with false, whose boolean result picks the branch, and again with
                // true only when that result is false.
                hideSnakeBar();
                // Only an accepted request goes back to LoginFrag with the success text; a refusal
                // shows the server's message.
                if (ResponseTest.getResponeMessage(getRootView(), getActivity(), response.headers(), false)) {
                    bus.post(new UpdateFrag(LoginFrag.newInstance()));
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.succes_recover_pass));
                } else
                    ResponseTest.getResponeMessage(getRootView(), getActivity(), response.headers(), true);
            }
        });
    }
}
