/*
 * Runs the login screen: it pre-fills the last used username, validates the form, sends the
 * credentials through the login web call and, on a usable reply, stores the user's data in Hawk
 * and announces the login on the event bus. The register button switches to SignUpFrag through an
 * UpdateFrag bus event, while the forgot-password text opens an external page in a browser instead
 * of switching fragments. The request runs on an IO thread with its results on the main thread,
 * and a waiting snack bar covers the time between.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalletec.webservice.response.LoginRes;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.LoginStatus;
import com.garsalio.patogh.bus.UpdateFrag;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFrag extends BaseFragment<MainActivity> {
    @BindView(R.id.layout_parent)
    NestedScrollView layout_parent;
    @BindView(R.id.edt_username)
    DefaultEditText edt_username;
    @BindView(R.id.edt_password)
    DefaultEditText edt_password;
    @BindView(R.id.txt_forgot_pass)
    DefaultTextView txt_forgot_pass;
    @BindView(R.id.btn_register)
    RippleView btn_register;
    @BindView(R.id.btn_login)
    RippleView btn_login;
    @BindView(R.id.pass)
    TextInputLayout pass;

    public static LoginFrag newInstance() {
        LoginFrag fragment = new LoginFrag();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void init() {
        // The asset font is set on the password TextInputLayout, which uses it for its floating
        // hint; the file is loaded from assets on every init call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "IRAN Sans Light.ttf");
        pass.setTypeface(typeface);
        // The username saved by the last successful login pre-fills the field; when none is
        // stored, the default is an empty string, so the field starts blank.
        edt_username.setText("" + Hawk.get("KEY_USERNAME", ""));
    }

    @Override
    protected void setupListeners() {
        txt_forgot_pass.setOnClickListener(view -> {
            AppHelper.openBrwser(getContext(), "https://shop.example/%D8%A8%D8%A7%D8%B2%DB%8C%D8%A7%D8%A8%DB%8C-%D8%B1%D9%85%D8%B2%D8%B9%D8%A8%D9%88%D8%B1");
        });
        btn_login.setOnClickListener(view -> {
            if (checkForm()) {
                getData();
            }
        });
        btn_register.setOnClickListener(view -> {
            bus.post(new UpdateFrag(SignUpFrag.newInstance()));
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Checks the username before the password and shows only the first error; it returns true only
     * when both fields are non-empty, and otherwise returns false after the snack bar.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(edt_username.getText()))
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_username));
        else if (TextUtils.isEmpty(edt_password.getText()))
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_password));
        else return true;

        return false;
    }

    private void getData() {
        AppHelper.closeKeyboard(getActivity(), edt_username);
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // The credentials are read from the fields at subscription time, and the subscription goes
        // to the inherited mSubscription field.
        mSubscription = web.login(edt_username.getText().toString(), edt_password.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<LoginRes>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(Response<LoginRes> response) {
                        hideSnakeBar();
                        // Success means a non-null body whose getResponse value is non-null; the
                        // response headers are used only on the failing branch.
                        if (response != null && response.body() != null && response.body().getResponse() != null && response.body().getResponse() != null) {
                            // The typed username is stored on every success, and init reads it to
                            // pre-fill the field on the next visit.
                            Hawk.put("KEY_USERNAME", edt_username.getText().toString());
                            // Each profile value is written only when non-empty, so a reply that
                            // omits one keeps the value stored by an earlier login.
                            if (!TextUtils.isEmpty(response.body().getResponse().getUserId()))
                                Hawk.put("KEY_USERID", response.body().getResponse().getUserId());
                            if (!TextUtils.isEmpty(response.body().getResponse().getFirstName()))
                                Hawk.put("KEY_FIRST_NAME", response.body().getResponse().getFirstName());
                            if (!TextUtils.isEmpty(response.body().getResponse().getLastName()))
                                Hawk.put("KEY_LAST_NAME", response.body().getResponse().getLastName());
                            if (!TextUtils.isEmpty(response.body().getResponse().getAvatarImage()))
                                Hawk.put("KEY_AVATAR", response.body().getResponse().getAvatarImage());
                            // The flag and the LoginStatus event come after the profile writes, so
                            // a listener reacting to the event can already read the new values
                            // from Hawk.
                            Hawk.put("IS_LOGIN", true);
                            bus.post(new LoginStatus(true));
                        } else
                            ResponseTest.getResponeMessage(getRootView(), getActivity(), response.headers(), true);
                    }
                });
    }
}
