/*
 * Shows a sign-up form with first name, last name, password, repeated password and a contact
 * field, and sends the registration request once the input passes its checks. A click on the
 * register button runs checkForm, and only when it returns true does getData check the contact
 * field and call web.newRegister on an IO thread, with the results handled on the main thread. A
 * successful reply stores the returned user id and first name in Hawk and posts an UpdateFrag
 * event on the bus to show ActiveCodeFrag. The login button posts an event to show LoginFrag.
 * SignUpFrag_ViewBinding assigns the view fields.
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
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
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

public class SignUpFrag extends BaseFragment<MainActivity> {

    /**
     * Scroll container that checkForm uses as the anchor for its snackbars; getData anchors its
     * messages to getRootView() instead.
     */
    @BindView(R.id.layout_parent)
    NestedScrollView layout_parent;
    @BindView(R.id.edt_fname)
    DefaultEditText edt_fname;
    @BindView(R.id.edt_lname)
    DefaultEditText edt_lname;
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
     * Input layouts wrapping the two password fields; init gives them the custom typeface.
     */
    @BindView(R.id.pass)
    TextInputLayout pass;
    @BindView(R.id.re_pass)
    TextInputLayout re_pass;

    /**
     * Creates the fragment with an empty argument bundle, so getArguments() returns a Bundle with
     * no keys rather than null.
     */
    public static SignUpFrag newInstance() {
        SignUpFrag frag = new SignUpFrag();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init() {
        // Loads the font from the app assets on each init call; the asset name must match the file
        // exactly, spaces included, or createFromAsset throws.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "IRAN Sans Light.ttf");
        pass.setTypeface(custom_font);
        re_pass.setTypeface(custom_font);
    }

    @Override
    protected void setupListeners() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fragment only posts a new LoginFrag; replacing the screen is up to whatever
                // subscribes to UpdateFrag on the bus.
                bus.post(new UpdateFrag(LoginFrag.newInstance()));
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkForm covers names and passwords, while the contact field is checked later,
                // inside getData.
                if (checkForm()) {
                    getData();
                }
            }
        });
    }

    /**
     * Returns false and shows a snackbar for each failed rule, and true only when all pass. The
     * first-name check stands alone, while last name, password and repeat form one chain that
     * stops at its first failure. For example, an empty first name with last name "A" and an empty
     * password shows two snackbars, for first name and password.
     */
    private boolean checkForm() {

        boolean result = true;

        if (TextUtils.isEmpty(edt_fname.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_fname));
        }
        if (TextUtils.isEmpty(edt_lname.getText().toString())) {
            result = false;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_lname));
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
        return R.layout.fragment_sign_up;
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }


    //get data
    private void getData() {
        // Closes the soft keyboard through the password field and shows the waiting snackbar
        // before the contact field is checked.
        AppHelper.closeKeyboard(getActivity(), edt_password);
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        String emailOrMobile = edt_phone_or_mail.getText().toString();

        if (TextUtils.isEmpty(emailOrMobile)) {
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_email_or_phone_need_new));
        } else {
            // Only a valid cell phone number is sent; an e-mail address or any other text goes to
            // the else branch and shows the validation message without making a request.
            if (InputValidation.validCellPhone(emailOrMobile)) {
                // The subscription is kept in mSubscription; the call runs on the IO scheduler and
                // the callbacks are moved to the main thread, where they may touch views and
                // snackbars.
                mSubscription = web.newRegister(userId, edt_fname.getText().toString(), edt_lname.getText().toString(),
                        emailOrMobile, edt_password.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Response<RegisterRes>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hides the waiting snackbar opened in getData before the network
                                // error is shown.
                                hideSnakeBar();
                                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                            }

                            @Override
                            public void onNext(Response<RegisterRes> registerResponse) {
                                hideSnakeBar();

                                // ResponseTest reads the response headers, with true as its last
                                // flag, and decides whether the reply counts as a success; only
                                // then are the body values used.
                                if (ResponseTest.getResponeMessage(getRootView(), getActivity(),
                                        registerResponse.headers(), true)) {
                                    if (registerResponse != null && registerResponse.body() != null) {
                                        // An empty user id or first name is skipped, so a value
                                        // already stored under the same Hawk key stays in place.
                                        if (!TextUtils.isEmpty(registerResponse.body().getResponse().getUserId())) {
                                            Hawk.put("KEY_USERID", registerResponse.body().getResponse().getUserId());
                                        }
                                        if (!TextUtils.isEmpty(registerResponse.body().getResponse().getFirstName())) {
                                            Hawk.put("KEY_FIRST_NAME", registerResponse.body().getResponse().getFirstName());
                                        }

                                        // Opens ActiveCodeFrag whenever the body exists, even if
                                        // neither value was stored above.
                                        bus.post(new UpdateFrag(ActiveCodeFrag.newInstance()));
                                    }
                                }
                            }
                        });
            } else {
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_email_or_phone_validation_new));
            }
        }
    }


}
