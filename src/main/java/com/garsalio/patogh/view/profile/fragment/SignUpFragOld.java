/*
 * Shows a sign-up form with username, password, repeated password and one field that takes either
 * a phone number or an e-mail address, and sends web.register once all checks pass. The register
 * button runs checkForm first. getData then puts the contact value into either the phone or the
 * mail argument and leaves the other as an empty string. The request runs on an IO thread and its
 * callbacks on the main thread. A successful reply stores the user id and first name in Hawk and
 * posts LoginStatus(true) on the bus. The login and forgot-password links post UpdateFrag events
 * for LoginFrag and ForgotPassFrag.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jalletec.webservice.response.RegisterRes;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.LoginStatus;
import com.garsalio.patogh.bus.UpdateFrag;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.InputValidation;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpFragOld extends BaseFragment<MainActivity> {

    @BindView(R.id.layout_parent)
    NestedScrollView layout_parent;
    @BindView(R.id.edt_username)
    DefaultEditText edt_username;
    @BindView(R.id.edt_password)
    DefaultEditText edt_password;
    @BindView(R.id.edt_re_password)
    DefaultEditText edt_re_password;
    @BindView(R.id.edt_phone_or_mail)
    DefaultEditText edt_phone_or_mail;
    @BindView(R.id.btn_login)
    MaterialRippleLayout btn_login;
    @BindView(R.id.btn_register)
    MaterialRippleLayout btn_register;
    /**
     * Text link to the password reset screen, wired in setupListeners.
     */
    @BindView(R.id.txt_forgot_pass)
    DefaultTextView txt_forgot_pass;
    @BindView(R.id.pass)
    TextInputLayout pass;
    @BindView(R.id.re_pass)
    TextInputLayout re_pass;

    /**
     * Creates the fragment with an empty argument bundle, so getArguments() is a Bundle with no
     * keys.
     */
    public static SignUpFragOld newInstance() {
        SignUpFragOld frag = new SignUpFragOld();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init() {
        // The asset name must match the font file exactly, spaces included, or createFromAsset
        // throws.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "IRAN Sans Light.ttf");
        pass.setTypeface(custom_font);
        re_pass.setTypeface(custom_font);
    }

    @Override
    protected void setupListeners() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new UpdateFrag(LoginFrag.newInstance()));
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkForm()) {
                    getData();
                }
            }
        });

        // Posts a new ForgotPassFrag for the bus subscriber to show; nothing in the form is
        // checked first.
        txt_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new UpdateFrag(ForgotPassFrag.newInstance()));
            }
        });
    }

    /**
     * One else-if chain, so at most one snackbar appears: empty username first, then empty
     * password, then a mismatch between the two password fields. It returns true only when all
     * three pass; the contact field is left to getData.
     */
    private boolean checkForm() {

        boolean result = true;

        if (TextUtils.isEmpty(edt_username.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_username));
        } else if (TextUtils.isEmpty(edt_password.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_password));
        } else if (!edt_password.getText().toString().equals(edt_re_password.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_password_repeat));
        }

        return result;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_sign_up_old;
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }


    //get data
    private void getData() {
        AppHelper.closeKeyboard(getActivity(), edt_password);
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        String emailOrMobile = edt_phone_or_mail.getText().toString();

        // An empty contact field stops here with its own message, before any format check.
        if (TextUtils.isEmpty(emailOrMobile)) {
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_email_or_phone_need));
        } else {
            // Both start empty and at most one is filled below, so the request always carries the
            // unused one as an empty string.
            String phone = "";
            String mail = "";
            // Phone is tested first, so a value that passes validCellPhone is never checked as an
            // e-mail address.
            if (InputValidation.validCellPhone(emailOrMobile)) {
                phone = emailOrMobile;
            } else {
                if (InputValidation.validMail(emailOrMobile)) {
                    mail = emailOrMobile;
                } else {
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_email_or_phone_validation));
                    // Returns before the request is built, leaving mSubscription unchanged.
                    return;
                }
            }

            // Arguments are user id, language, username, mail, phone, password and a final empty
            // string; userId and language are not declared in this class and come from
            // BaseFragment.
            mSubscription = web.register(userId, language, edt_username.getText().toString(), mail, phone,
                    edt_password.getText().toString(), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<RegisterRes>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideSnakeBar();
                            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                        }

                        @Override
                        public void onNext(Response<RegisterRes> registerResponse) {
                            hideSnakeBar();

                            // ResponseTest reads the headers and decides whether the reply counts
                            // as a success before any body value is stored.
                            if (ResponseTest.getResponeMessage(getRootView(), getActivity(),
                                    registerResponse.headers(), true)) {
                                if (registerResponse != null && registerResponse.body() != null) {
                                    // Empty values are skipped, so earlier values under the same
                                    // Hawk keys are kept.
                                    if (!TextUtils.isEmpty(registerResponse.body().getResponse().getUserId())) {
                                        Hawk.put("KEY_USERID", registerResponse.body().getResponse().getUserId());
                                    }
                                    if (!TextUtils.isEmpty(registerResponse.body().getResponse().getFirstName())) {
                                        Hawk.put("KEY_FIRST_NAME", registerResponse.body().getResponse().getFirstName());
                                    }

                                    // Posts a login-state change rather than opening another
                                    // screen; bus subscribers decide what follows.
                                    bus.post(new LoginStatus(true));
                                }
                            }
                        }
                    });
        }
    }


}
