/*
 * Builds the settings screen. init shows the app version and hides or shows the increase-credit
 * row from a value stored in Hawk. setupListeners gives each row one click handler. Two rows open
 * web pages in a browser, and two push another fragment onto MainActivity.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.AppHelper;
import com.orhanobut.hawk.Hawk;

public class SettingFrag extends BaseFragment<MainActivity> {


    @BindView(R.id.layout_parent)
    View layout_parent;
    @BindView(R.id.layout_news_sound)
    View layout_news_sound;
    @BindView(R.id.layout_increase_credit)
    View layout_increase_credit;
    @BindView(R.id.layout_contact_us)
    View layout_contact_us;
    @BindView(R.id.layout_my_comment)
    View layout_my_comment;
    @BindView(R.id.txt_version)
    TextView txt_version;



    public static SettingFrag newInstance() {
        SettingFrag fragment = new SettingFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void init() {

        if (Hawk.contains("KEY_ANDROID_GOING_TO")) {

            // The credit row is hidden only when the stored KEY_ANDROID_GOING_TO value equals "0",
            // ignoring case. A missing key or any other value leaves the row visible.
            if (Hawk.get("KEY_ANDROID_GOING_TO","1").equalsIgnoreCase("0") ) {
                layout_increase_credit.setVisibility(View.GONE);
            } else
                layout_increase_credit.setVisibility(View.VISIBLE);
        } else
            layout_increase_credit.setVisibility(View.VISIBLE);
        // The version label comes from AppHelper.getApplicationVersionName for the current
        // context.
        txt_version.setText(AppHelper.getApplicationVersionName(context));

    }

    @Override
    protected void setupListeners() {

        layout_news_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the news page in an external browser through AppHelper instead of an
                // in-app screen.
                AppHelper.openBrwser(context,"https://portal.example/news/");
            }
        });

        // Navigates in-app by pushing a new IncreaseCreditFrag onto MainActivity; the my-comments
        // row works the same way.
        layout_increase_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).pushFragment(IncreaseCreditFrag.newInstance());
            }
        });

        layout_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact page in a browser through AppHelper, using getContext() here
                // where the news row uses the context field.
                AppHelper.openBrwser(getContext(), "http://portal.example/%D8%AA%D9%85%D8%A7%D8%B3-%D8%A8%D8%A7-%D9%85%D8%A7");
            }
        });




        // Pushes a fresh MyCommentsFrag onto MainActivity on each tap.
        layout_my_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).pushFragment(MyCommentsFrag.newInstance());
            }
        });


    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

}
