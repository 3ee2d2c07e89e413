/*
 * Base for screens: onCreate inflates the layout id from setContentView(), binds ButterKnife
 * views, creates a CallWeb, takes the shared Otto bus and reads the user id and language from
 * Hawk, then calls init and setupListeners. Bus registration follows onStart and onStop, so
 * subscribers get events only while the screen is started.
 */
package com.garsalio.patogh.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.jalletec.widgets.snakbar.CustomSnakBar;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Bus;

public abstract class BaseActivity extends AppCompatActivity {

    protected Bus bus;
    protected CallWeb web;
    protected String userId;
    protected String language;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the views to bind are not found.
        setContentView(setContentView());

        ButterKnife.bind(this);

        web = new CallWeb(this);
        bus = BusProvider.getInstance();


        // When Hawk holds no value, the user id defaults to "2" and the language to "fa".
        userId = Hawk.get("KEY_USERID", "2");
        language = Hawk.get("KEY_LANGUAGE", "fa");


        init(savedInstanceState);
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    protected View getRootView() {
        return setRootView();
    }

    /**
     * Keeps the latest snackbar so that hideSnakeBar can dismiss it; a second call replaces the
     * reference without dismissing the first snackbar.
     */
    protected void showSnakeBar(View rootView, String msg) {
        snackbar = CustomSnakBar.loading(getActivity(), rootView, LayoutInflater.from(getActivity()), msg);

        snackbar.show();
    }

    protected void hideSnakeBar() {

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    protected abstract View setRootView();

    protected abstract int setContentView();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void setupListeners();

    protected Activity getActivity() {
        return this;
    }

}
