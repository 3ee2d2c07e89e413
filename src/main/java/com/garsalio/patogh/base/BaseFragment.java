/*
 * Base for fragments: onCreateView inflates the layout from setContentView(), binds ButterKnife to
 * it, stores the host activity as context, takes the shared Otto bus, creates a CallWeb and reads
 * the user id and language from Hawk. It then calls init and setupListeners before returning the
 * view. onStop hides any loading snackbar, cancels mSubscription if it is still active and
 * unregisters from the bus that onStart registered with.
 */
package com.garsalio.patogh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.jalletec.widgets.snakbar.CustomSnakBar;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Bus;

import rx.Subscription;

public abstract class BaseFragment<T> extends Fragment {

    protected String language;
    protected Subscription mSubscription;
    protected Bus bus;
    protected View view;
    protected CallWeb web;
    protected Context context;
    protected String userId;
    private Snackbar snackbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        bus = BusProvider.getInstance();
        web = new CallWeb(getActivity());


        // Uses the same defaults as BaseActivity: "2" for the user id and "fa" for the language.
        userId = Hawk.get("KEY_USERID", "2");
        language =  Hawk.get("KEY_LANGUAGE", "fa");

        init();
        setupListeners();


        return view;
    }

    protected abstract <T extends BaseActivity> T getParentActivity();

    /**
     * Delegates to the parent activity's root view, so getParentActivity must return a non-null
     * host.
     */
    protected View getRootView() {
        return getParentActivity().getRootView();
    }

    protected abstract int setContentView();

    protected abstract void init();

    protected abstract void setupListeners();

    protected void showSnakeBar(View rootView, String msg) {
        snackbar = CustomSnakBar.loading(getActivity(), rootView, LayoutInflater.from(getActivity()), msg);

        snackbar.show();
    }

    protected void hideSnakeBar() {

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSnakeBar();
        // A subclass may keep an Rx subscription in mSubscription; it is cancelled here so its
        // callbacks stop once the fragment is stopped.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        bus.unregister(this);
    }
}
