/*
 * A feedback form whose send button checks the email, the chosen subject and the comment text,
 * then posts them with device and app details to the web service. The four subject radio buttons
 * share the `subject` field: each listener writes its subject string there and calls
 * `radioUncheck`, which keeps one button checked. `onResume` gathers the device description
 * asynchronously into `userDevice`, which `sendAppComment` reads later. Each request goes into
 * `subscriptions`, which `onDestroy` releases.
 */
package com.garsalio.patogh.view.profile.fragment.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalletec.webservice.response.SetAppCommentResponse;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.ui.DeviceName;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactFragment extends BaseFragment<MainActivity> {

    private EditText edtName;
    private EditText edtMobile;
    private EditText edtEmail;
    private EditText edtComment;
    private TextView btnSend;
    private RadioButton rdbBug;
    private RadioButton rdbCriticism;
    private RadioButton rdbAppreciation;
    private RadioButton rdbOther;
    /**
     * Empty means no subject is picked, and the send button refuses to post. A radio listener sets
     * it to a localized string, and it is not reset after a successful send, so the next comment
     * reuses it.
     */
    private String subject = "";

    private SetAppCommentResponse appCommentResponse;

    /**
     * The next six fields are filled only by the device-name callback in `onResume`, so they stay
     * null until that callback has run at least once.
     */
    private String manufacturer ;
    private String marketName ;
    private String model ;
    private String codename ;
    private String deviceName ;
    private String userDevice ;
    /**
     * The comment requests, released in onDestroy: their replies use the activity.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int setContentView() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void init() {
        registerWidgets();
    }

    @Override
    protected void setupListeners() {
        // The checks run in a fixed order and the first failure shows its snackbar and stops. For
        // example, an empty email reports `insert_email` even when the subject and comment are
        // also missing. Only when all four pass is a request sent.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string fails here, so an email of spaces passes this check
                // and is then judged by `isEmailValid`.
                if (edtEmail.getText().toString().equals("")) {
                    SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.insert_email));
                } else if(!isEmailValid()){
                    SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.invalid_email));
                }else if (subject.equals("")) {
                    SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.choose_subject));
                } else if (edtComment.getText().toString().equals("")) {
                    SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.insert_content));
                } else {
                    sendAppComment();
                }
            }
        });

        // The four listeners act only when their button becomes checked. Calls with false,
        // including those made inside `radioUncheck`, leave `subject` unchanged.
        rdbBug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    subject = getActivity().getString(R.string.khata);
                    radioUncheck(rdbBug);
                }

            }
        });

        rdbCriticism.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    subject = getActivity().getString(R.string.enteghad);
                    radioUncheck(rdbCriticism);
                }
            }
        });

        rdbAppreciation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    subject = getActivity().getString(R.string.taghdir);
                    radioUncheck(rdbAppreciation);
                }
            }
        });

        rdbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    subject = getActivity().getString(R.string.sayer);
                    radioUncheck(rdbOther);

                }
            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the device fields are refreshed each time the fragment
        // comes back to the front.
        DeviceName.with(getActivity()).request(new DeviceName.Callback(){
            @Override
            public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                manufacturer = info.manufacturer;
                marketName = info.marketName;
                model = info.model;
                codename = info.codename;
                deviceName = info.getName();
                // The five values are joined with commas in a fixed order. Manufacturer "M",
                // market name "N", model "X", codename "C" and name "D" give "M,N,X,C,D", and a
                // null part appears as the text "null".
                userDevice = manufacturer+","+marketName+","+model+","+codename+","+deviceName;
                Log.e(manufacturer+","+marketName+","+model+","+codename+","+deviceName,"model");
            }});
    }

    /**
     * `view` must already hold the inflated `fragment_contact` layout, because every lookup here
     * goes through it.
     */
    private void registerWidgets() {
        edtName = (EditText) view.findViewById(R.id.edtName);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);
        edtComment = (EditText) view.findViewById(R.id.edtComment);
        btnSend = (TextView) view.findViewById(R.id.btnSend);
        rdbBug = (RadioButton) view.findViewById(R.id.rdbBug);
        rdbCriticism = (RadioButton) view.findViewById(R.id.rdbCriticism);
        rdbAppreciation = (RadioButton) view.findViewById(R.id.rdbAppreciation);
        rdbOther = (RadioButton) view.findViewById(R.id.rdbOther);
    }

    /**
     * Clearing all four and then checking the given one leaves exactly that button checked,
     * whichever was checked before.
     */
    private void radioUncheck(RadioButton rdoButton) {
        rdbBug.setChecked(false);
        rdbAppreciation.setChecked(false);
        rdbCriticism.setChecked(false);
        rdbOther.setChecked(false);
        rdoButton.setChecked(true);
    }

    /**
     * Reads the version name of this app's own package, which is sent with the comment.
     */
    private String getVersionName() {
        PackageInfo pinfo = null;
        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo.versionName;
    }

    /**
     * Only checks that an "@" and a "." appear somewhere in the text, in any order. "a.b@c"
     * passes, while "ab@c" fails.
     */
    private boolean isEmailValid() {
        return (edtEmail.getText().toString().contains("@") &&
                edtEmail.getText().toString().contains("."));
    }

    private void sendAppComment() {
        // The waiting snackbar is hidden by `onNext` on success and by `onError` on failure.
        showSnakeBar(getRootView(), getString(R.string.waiting));
        // The request runs on the io scheduler and results arrive on the main thread, because both
        // callbacks touch views. unsubscribeOn comes before observeOn, so an unsubscribe stops the
        // delivery at once and only the request's own cancel waits for the io scheduler.
        subscriptions.add(web.setAppComment( userId,
                language, edtName.getText().toString(),
                edtEmail.getText().toString(), edtMobile.getText().toString(), subject,
                edtComment.getText().toString(), "0",
                "0", "android",
                 Build.VERSION.RELEASE,
                "PatoghKetab", getVersionName(),userDevice)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.error_send_comment));

                    }

                    @Override
                    public void onNext(Void res) {
                        // On success the four text fields are cleared, but the subject and the
                        // checked radio button stay as they were.
                        hideSnakeBar();
                        edtName.setText("");
                        edtEmail.setText("");
                        edtMobile.setText("");
                        edtComment.setText("");
                        SnakBarHelper.showSnackBar(getRootView(), getActivity().getString(R.string.record_comment));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, `CompositeSubscription` unsubscribes any subscription added to it
        // immediately, so a reply that comes later no longer reaches the views.
        subscriptions.unsubscribe();
    }

}
