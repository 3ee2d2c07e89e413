/*
 * Shows the user's profile as an editable form, loads it from the server when the fragment starts
 * and sends edits back. init puts default tags on txt_sex ("unknown") and txt_state (-1), then
 * getData fills the fields from getProfileInfo; on these two views the tag holds the value sent
 * and the text holds what is shown. The sex, state and birthday pickers update those views, and
 * btn_submit runs setData, which posts every field to editProfile. A separate dialog changes the
 * password, and logout wipes Hawk and posts LoginStatus(false). Every request writes mSubscription
 * and shows a waiting snackbar that its onError or onNext hides.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.ProfileResponse;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.LoginStatus;
import com.garsalio.patogh.util.DialogFactory;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.orhanobut.hawk.Hawk;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditProfileFrag extends BaseFragment<MainActivity> {

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.username)
    DefaultTextView username;
    @BindView(R.id.layout_name_family)
    View layout_name_family;

    @BindView(R.id.edt_name)
    DefaultEditText edt_name;
    @BindView(R.id.edt_family)
    DefaultEditText edt_family;

    @BindView(R.id.layout_sex)
    View layout_sex;
    /**
     * The tag holds the key sent to the server ("unknown", "male" or "female", or whatever getData
     * received); the text holds the shown label.
     */
    @BindView(R.id.txt_sex)
    DefaultTextView txt_sex;
    @BindView(R.id.layout_change_password)
    View layout_change_password;
    @BindView(R.id.txt_change_password)
    DefaultTextView txt_change_password;
    @BindView(R.id.layout_birthday)
    View layout_birthday;
    @BindView(R.id.txt_birthday)
    DefaultTextView txt_birthday;
    @BindView(R.id.layout_address)
    View layout_address;
    @BindView(R.id.edt_address)
    DefaultEditText edt_address;
    @BindView(R.id.layout_city)
    View layout_city;
    @BindView(R.id.edt_city)
    DefaultEditText edt_city;
    @BindView(R.id.layout_state)
    View layout_state;
    /**
     * The tag must stay an Integer, because setData casts it to int; it is an index into
     * R.array.state, or -1 when none is chosen.
     */
    @BindView(R.id.txt_state)
    DefaultTextView txt_state;
    @BindView(R.id.layout_code_meli)
    View layout_code_meli;
    @BindView(R.id.edt_code_meli)
    DefaultEditText edt_code_meli;
    @BindView(R.id.layout_mobile_number)
    View layout_mobile_number;
    @BindView(R.id.edt_mobile_number)
    DefaultEditText edt_mobile_number;
    @BindView(R.id.layout_email)
    View layout_email;
    @BindView(R.id.edt_email)
    DefaultEditText edt_email;
    @BindView(R.id.edt_postal_code)
    DefaultEditText edt_postal_code;
    @BindView(R.id.btn_submit)
    MaterialRippleLayout btn_submit;
    @BindView(R.id.layout_exit)
    View layout_exit;

    /**
     * Rebuilt on each dialogCalendar call; the field keeps only the last picker.
     */
    private PersianDatePickerDialog picker;

    /**
     * The name is stored under EXTRA_USERNAME and read back by init for the header.
     */
    public static EditProfileFrag newInstance(String name) {

        Bundle args = new Bundle();
        args.putString("EXTRA_USERNAME", name);
        EditProfileFrag fragment = new EditProfileFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    protected void init() {
        // These defaults are what setData sends if the profile never loads and the user picks
        // nothing, so the state tag always holds an Integer.
        txt_sex.setTag("unknown");
        // Without the argument, the user_name string is used as the fallback, so the header shows
        // that label twice with a space between.
        username.setText(getString(R.string.user_name) + " " + getArguments()
                .getString("EXTRA_USERNAME", getString(R.string.user_name)));
        txt_state.setTag(-1);

        // Loading starts from init, so each time init runs the form is fetched again and
        // overwrites any edits made so far.
        getData();

    }

    @Override
    protected void setupListeners() {

        // Closing goes through the activity's back handling, the same route setData and logout use
        // to leave.
        img_close.setOnClickListener(view -> {
            ((MainActivity) context).onBackPressed();
        });

        layout_change_password.setOnClickListener(view -> {
            dialogChangePass();
        });

        layout_birthday.setOnClickListener(view -> {
            dialogCalendar();
        });

        layout_exit.setOnClickListener(view -> {
            logout();
        });

        layout_sex.setOnClickListener(view -> {
            DialogFactory dialogFactory = new DialogFactory(getActivity());

            // The array order matches the switch below: choosing index 1 sets the tag to "male"
            // and the text to sex[1], the male label.
            String[] sex = {getString(R.string.unknown), getString(R.string.male), getString(R.string.female)};
            dialogFactory.createListDialog(sex, (dialogInterface, i) -> {

                switch (i) {
                    case 0:
                        txt_sex.setTag("unknown");
                        break;
                    case 1:
                        txt_sex.setTag("male");
                        break;
                    case 2:
                        txt_sex.setTag("female");
                        break;
                    // With three items the index is 0 to 2, so this branch only keeps the tag a
                    // valid key.
                    default:
                        txt_sex.setTag("unknown");
                }

                txt_sex.setText(sex[i]);
            }).show();
        });

        layout_state.setOnClickListener(view -> {

            DialogFactory dialogFactory = new DialogFactory(getActivity());
            // The chosen position i is stored as an Integer tag and later sent as its decimal
            // string, and getData maps a received index back into this same array, so the order of
            // R.array.state decides which number each state gets.
            String[] state = getResources().getStringArray(R.array.state);
            dialogFactory.createListDialog(state, (dialogInterface, i) -> {
                txt_state.setTag(i);
                txt_state.setText(state[i]);

            }).show();
        });

        // There is no form check here: every field is sent as it stands, empty ones included.
        btn_submit.setOnClickListener(view -> {
            setData();
        });

    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    private void dialogCalendar() {

        Typeface font = Typeface.createFromAsset(context.getAssets(), "IRAN Sans Light.ttf");
        PersianCalendar initDate = new PersianCalendar();
        // The picker opens at Persian date 1370/3/13 unless the user moves it, and setMinYear and
        // setMaxYear limit the years offered to 1300–1400.
        initDate.setPersianDate(1370, 3, 13);
        picker = new PersianDatePickerDialog(context)
                .setPositiveButtonString(getString(R.string.ok))
                .setNegativeButton(getString(R.string.cancel))
                .setTodayButton(getString(R.string.today))
                .setTodayButtonVisible(true)
                .setInitDate(initDate)
                .setMaxYear(1400)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setTypeFace(font)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {

                        // The toast joins the parts with slashes, but txt_birthday gets dashes,
                        // and that dashed text is what setData sends; parts are not zero-padded,
                        // so 1370, 3, 13 becomes "1370-3-13".
                        Toast.makeText(context,
                                persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay()
                                , Toast.LENGTH_SHORT).show();

                        txt_birthday.setText(persianCalendar.getPersianYear() + "-" + persianCalendar.getPersianMonth() + "-" + persianCalendar.getPersianDay()
                               );
                    }

                    @Override
                    public void onDisimised() {

                    }
                });
        picker.show();
    }

    private void dialogChangePass() {
        // A new dialog with new views is built on each tap; img_close here is the dialog's own
        // view, not the fragment field.
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_change_pass);

        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        DefaultEditText edt_old_pass = (DefaultEditText) dialog.findViewById(R.id.edt_old_pass);
        DefaultEditText edt_new_pass = (DefaultEditText) dialog.findViewById(R.id.edt_new_pass);
        DefaultEditText edt_rep_new_pass = (DefaultEditText) dialog.findViewById(R.id.edt_rep_new_pass);
        DefaultTextView txt_submit = (DefaultTextView) dialog.findViewById(R.id.txt_submit);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The error appears only when all three fields are empty.
                if (TextUtils.isEmpty(edt_old_pass.getText()) &&
                        TextUtils.isEmpty(edt_new_pass.getText()) &&
                        TextUtils.isEmpty(edt_rep_new_pass.getText())) {
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_chenge_pass));
                }

                else if (!edt_new_pass.getText().toString().equals(edt_rep_new_pass.getText().toString())) {
                    // The new password and its repeat are compared as strings, and any difference
                    // stops the request.
                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_password_repeat));

                } else {

                    showSnakeBar(getRootView(), getString(R.string.pleae_weiting));

                    // The server gets the stored user id, language, old and new password; the
                    // repeat field is checked only on the device.
                    mSubscription =
                            web.changePass(Hawk.get("KEY_USERID").toString(), language, edt_old_pass.getText().toString() , edt_new_pass.getText().toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<Response<BaseResponse>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                          hideSnakeBar();
                                            SnakBarHelper.showSnackBar(getRootView() , getString(R.string.error_network));
                                        }

                                        @Override
                                        public void onNext(Response<BaseResponse> baseResponse) {
                                            hideSnakeBar();
                                            // Any reply closes the dialog before ResponseTest
                                            // reads its headers; after a thrown error the dialog
                                            // stays open with its text, so the user can try again.
                                            dialog.dismiss();

                                            ResponseTest.getResponeMessage(getRootView(), getActivity(), baseResponse.headers(), true);
                                        }
                                    });

                }
            }
        });
        dialog.show();
    }

    /**
     * Arguments are positional and must follow the order of web.editProfile. Sex is sent as the
     * key in txt_sex's tag, not its displayed label. State is sent as the tag index, e.g. tag 4
     * becomes "4". The three empty strings are fields this form does not edit.
     */
    private void setData() {

        showSnakeBar(getRootView() , getString(R.string.pleae_weiting));
        mSubscription =
                web.editProfile(Hawk.get("KEY_USERID").toString(), language,
                        edt_name.getText().toString(),
                        edt_family.getText().toString(),
                        txt_sex.getTag().toString(),
                        edt_address.getText().toString(),
                        edt_city.getText().toString(),
                        String.valueOf(((int)txt_state.getTag())),
                        edt_code_meli.getText().toString(),
                        "",
                        edt_mobile_number.getText().toString(),
                        edt_email.getText().toString(),
                        "",
                        txt_birthday.getText().toString(),
                        "",
                        edt_postal_code.getText().toString()



                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the form stays open, so the typed edits are kept for
                                // another try.
                                hideSnakeBar();
                                SnakBarHelper.showSnackBar(getRootView() , getString(R.string.error_network));
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {

                                hideSnakeBar();
                                // A non-null reply counts as success; first and last names are
                                // written to Hawk only when non-empty, so a cleared field keeps
                                // the saved name. In both branches the fragment then leaves
                                // through onBackPressed.
                                if (baseResponse != null) {
                                    SnakBarHelper.showSnackBar(getRootView() , getString(R.string.succes_edit_profile));
                                    if (!TextUtils.isEmpty(edt_name.getText().toString())) {
                                        Hawk.put("KEY_FIRST_NAME", edt_name.getText().toString());
                                    }

                                    if (!TextUtils.isEmpty(edt_family.getText().toString())) {
                                        Hawk.put("KEY_LAST_NAME", edt_family.getText().toString());
                                    }

                                } else  {
                                    SnakBarHelper.showSnackBar(getRootView(), getString(R.string.erroe_edit_profile));
                                }
                                ((MainActivity) context).onBackPressed();
                            }
                        });
    }

    /**
     * Unlike the other requests, this one takes the user id from the userId field rather than from
     * Hawk.
     */
    private void getData() {

        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));

        mSubscription =
                web.getProfileInfo(userId, language)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<ProfileResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                               // If the profile cannot be loaded, the error is shown and the
                               // fragment closes instead of showing an empty form.
                               hideSnakeBar();
                                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                                ((MainActivity) context).onBackPressed();
                            }

                            @Override
                            public void onNext(ProfileResponse profileResponse) {

                                // Each field is overwritten with the server value, so anything
                                // typed before the reply arrives is lost.
                                hideSnakeBar();

                                edt_name.setText(profileResponse.getResponse().getFirstName());
                                edt_family.setText(profileResponse.getResponse().getLastName());
                                // Gender comes as the key that setData sends: the tag keeps it
                                // and the text shows its label. An empty one keeps "unknown" from
                                // init; one that is no key is shown and sent back as it is.
                                String gender = profileResponse.getResponse().getGender();
                                if (!TextUtils.isEmpty(gender))
                                    txt_sex.setTag(gender);
                                txt_sex.setText("male".equals(gender) ? getString(R.string.male)
                                        : "female".equals(gender) ? getString(R.string.female)
                                        : "unknown".equals(gender) ? getString(R.string.unknown) : gender);
                                edt_address.setText(profileResponse.getResponse().getAddress());
                                edt_city.setText(profileResponse.getResponse().getCity());

                                // For example, a state of "4" with a longer array shows state[4]
                                // and sets the tag to 4; a non-numeric state makes parseInt throw.
                                String[] state = getResources().getStringArray(R.array.state);
                                // State arrives as a string index. -1 or an index past the array
                                // leaves the label and the tag unchanged.
                                if (Integer.parseInt(profileResponse.getResponse().getState()) != -1 &&
                                                Integer.parseInt(profileResponse.getResponse().getState()) < state.length) {
                                    txt_state.setText(state[Integer.parseInt(profileResponse.getResponse().getState())]);
                                    txt_state.setTag(Integer.parseInt(profileResponse.getResponse().getState()));
                                }
                                edt_code_meli.setText(profileResponse.getResponse().getNationalCode());
                                edt_mobile_number.setText(profileResponse.getResponse().getMobile());
                                edt_email.setText(profileResponse.getResponse().getEmail());
                                // The birthday is shown as the server sent it and resent unchanged
                                // unless the picker replaces it.
                                txt_birthday.setText(profileResponse.getResponse().getBirthDate());
                                edt_postal_code.setText(profileResponse.getResponse().getPostalCode());
                            }
                        });
    }

    private void logout() {
        showSnakeBar(getRootView() , getString(R.string.pleae_weiting));

        // Logout uses the user id stored in Hawk, which this same request deletes when it
        // succeeds.
        mSubscription =
                web.logout(Hawk.get("KEY_USERID").toString(), language)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideSnakeBar();
                                // After a thrown error nothing stored is touched, so the user
                                // stays logged in.
                                SnakBarHelper.showSnackBar(getRootView() , getString(R.string.error_network));
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                hideSnakeBar();
                                if (baseResponse != null) {
                                    // deleteAll removes every Hawk key, not just login ones,
                                    // before the fragment leaves and LoginStatus(false) is posted;
                                    // a null reply only hides the snackbar and the fragment stays.
                                    Hawk.deleteAll();
                                    ((MainActivity) context).onBackPressed();

                                    bus.post(new LoginStatus(false));
                                }
                            }
                        });
    }
}
