/*
 * A screen with two tabs, notifications and news, shown in a `ViewPager` with a `SmartTabLayout`
 * strip. `init` builds the two fragments and their titles in matching lists, hands them to
 * `MyPagerAdapter`, sets a tab provider that draws each title from the adapter, and then attaches
 * the strip to the pager. The nested adapter only indexes into the lists it was given and creates
 * no fragments of its own.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class MainNewsFrag extends BaseFragment<MainActivity> {
    @BindView(R.id.tab_stream)
    SmartTabLayout tab_stream;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;


    public MainNewsFrag() {
    }

    public static MainNewsFrag newInstance() {
        MainNewsFrag fragment = new MainNewsFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_main_news;
    }

    @Override
    protected void init() {
        // The two lists are kept in parallel: the title at each index belongs to the fragment at
        // the same index, so an entry must be added to both together.
        final ArrayList<Fragment> fragmentList;
        final ArrayList<String> titleList;
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        fragmentList.add(NotifFrag.newInstance());
        titleList.add(getString(R.string.notif));

        fragmentList.add(NewsFrag.newInstance());
        titleList.add(getString(R.string.news));

        // The child fragment manager makes these pages belong to this fragment rather than to the
        // activity.
        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // Each tab is inflated from `custom_tab` and labeled with `getPageTitle` for its position,
        // which reads `titleList`.
        tab_stream.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.custom_tab, container, false);
                DefaultTextViewBold textView = (DefaultTextViewBold) view.findViewById(R.id.custom_text);
                textView.setText(adapter.getPageTitle(position));
                return view;
            }
        });
        // The strip builds its tabs when the pager is attached, so the provider set above is used,
        // and the adapter has to be in place first.
        tab_stream.setViewPager(viewpager);
        // With only two pages, a limit of 2 keeps both pages alive while the other one is shown.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    protected void setupListeners() {
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * This count is static, so every instance reports the size of the list given to the most
         * recently constructed adapter.
         */
        private static int NUM_ITEMS;
        private ArrayList<Fragment> fragments;
        private ArrayList<String> title;

        public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentslist,
                              ArrayList<String> title) {
            super(fragmentManager);
            NUM_ITEMS = fragmentslist.size();
            fragments = fragmentslist;
            this.title = title;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from the list, so position 0 is the notifications
            // page and position 1 is the news page.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
}
