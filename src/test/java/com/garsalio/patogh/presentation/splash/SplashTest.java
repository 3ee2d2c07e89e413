/*
 * Robolectric tests for SplashActivity's routing: with no token to LoginActivity, and with a
 * session to MainActivity, even offline. They also cover a refused intro leading to a RetryDialog,
 * an app lock leading to LockAppDialog, and a logout extra leading back to sign-in. Sessions come
 * from signIn, which drives LoginActivity against StandInServer with the seeded account. AppCache
 * is read and written directly to set up and check the stored state. splash builds and idles the
 * activity, and next waits for and consumes the next start.
 */
package com.garsalio.patogh.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.common.base.component.model.ApiError;
import com.garsalio.patogh.common.utils.enum_.AppApiEnum;
import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum;
import com.garsalio.patogh.domain.data.local.AppCache;
import com.garsalio.patogh.domain.model.other.SettingsItem;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;
import com.garsalio.patogh.presentation.dialogs.LockAppDialog;
import com.garsalio.patogh.presentation.dialogs.RetryDialog;
import com.garsalio.patogh.presentation.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The Kotlin generation's start: SplashActivity, started by its class, with its app lock, its
 * route to sign-in or to presentation MainActivity, and the logout that leads back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * A new cache object is made for each test instance over the application context.
     */
    private final AppCache cache = new AppCache(RuntimeEnvironment.getApplication());

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void server() {
        StandInServer.start();
    }

    private static SplashActivity splash(Intent intent) {
        SplashActivity activity = Screens.build(SplashActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    private static SplashActivity splash() {
        return splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    private static String next(SplashActivity activity) {
        Screens.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start it returns, so a later call sees the next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A session as login leaves it: the seeded account signed in on the stand-in. */
    private void signIn() {
        LoginActivity login = Screens.build(LoginActivity.class, null).setup().get();
        ((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.etLoginUser)).getEditText().setText("09120000000");
        ((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.etLoginPass)).getEditText().setText("1234");
        login.findViewById(R.id.btnLogin).performClick();
        // The login's own start is taken off its shadow so that only the session it stored matters
        // to the tests.
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void withoutTokenShowsVersionAndOpensLogin() {
        SplashActivity activity = splash();
        assertEquals("5.1.9", ((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString());
        assertEquals(LoginActivity.class.getName(), next(activity));
        // Splash finishes once it has routed to login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTokenSendsIntroAndOpensMainAlsoOffline() {
        signIn();
        SplashActivity online = splash();
        assertEquals(MainActivity.class.getName(), next(online));
        // The online intro stores the store URL, which ends in "/store".
        String store = cache.getStoreUrl();
        assertTrue(store.endsWith("/store"));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the second splash run offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity offline = splash();
        assertEquals(MainActivity.class.getName(), next(offline));
        // The offline intro gives the same store URL as the stored one, so it came from the cache.
        assertEquals(store, offline.splashViewModelOf().getIntroLiveData().getValue().getStoreUrl());
    }

    @Test
    public void refusedIntroOffersRetryAndExit() {
        // A token the server does not know makes it refuse the intro.
        cache.setToken("no-such-session");
        SplashActivity activity = splash();
        // The retry dialog is found by its tag "retry intro".
        Screens.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("retry intro") != null);
        RetryDialog retry = (RetryDialog) activity.getSupportFragmentManager().findFragmentByTag("retry intro");
        // Only exit is offered, and cancel is hidden.
        assertTrue(retry.getView().findViewById(R.id.btnRetryDialogExit).isShown());
        assertFalse(retry.getView().findViewById(R.id.btnRetryDialogCancel).isShown());
        retry.getView().findViewById(R.id.btnRetryDialogExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLockAsksPasswordAndForgotLogsOut() {
        signIn();
        SettingsItem settings = new SettingsItem();
        settings.setAppLockBool(true);
        settings.setAppLockPassword("2468");
        // The lock is on with password "2468" before the splash is built.
        cache.setSettings(settings);

        SplashActivity locked = splash();
        LockAppDialog lock = (LockAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        EditText password = lock.findViewById(R.id.etLockPassword);
        password.setText("1111");
        lock.findViewById(R.id.btnLockOk).performClick();
        // A wrong password keeps the dialog up and starts nothing.
        assertTrue(lock.isShowing());
        assertEquals(null, shadowOf(locked).peekNextStartedActivity());
        password.setText("2468");
        lock.findViewById(R.id.btnLockOk).performClick();
        assertFalse(lock.isShowing());
        assertEquals(MainActivity.class.getName(), next(locked));

        // "forgot": confirmed, it logs out and starts again at Splash with the logout extra, which
        // clears the session and the lock, so the next step is sign-in
        SplashActivity forgot = splash();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnLockForgot).performClick();
        Screens.idle();
        // The confirm dialog is found by its tag "appLock forget".
        DialogFragment confirm = (DialogFragment) forgot.getSupportFragmentManager().findFragmentByTag("appLock forget");
        confirm.getView().findViewById(R.id.btnYes).performClick();
        Screens.waitUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent restart = shadowOf(forgot).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart carries keyLogout set to true.
        assertTrue(restart.getBooleanExtra("keyLogout", false));

        SplashActivity again = splash(restart);
        assertEquals(LoginActivity.class.getName(), next(again));
        // The token is empty and the lock is off after the restart.
        assertEquals("", cache.getToken());
        assertFalse(cache.getSettings().getAppLockBool());
    }

    @Test
    public void logoutReopensSplashWhichLogsOut() {
        signIn();
        LoginActivity activity = Screens.build(LoginActivity.class, null).setup().get();
        // a call that the server refuses as unauthorized ends the session: the screen logs out
        activity.getLiveData().getErrorLiveData().setValue(
                new ApiError(AppApiEnum.Intro, AppApiErrorEnum.OnUnauthorized, "signed out"));
        Screens.idle();
        // The start is read right after the idle with no wait, so the logout must start Splash
        // within that idle.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(splash(restart)));
        // Both the token and the user id are empty after the restarted splash.
        assertEquals("", cache.getToken());
        assertEquals("", cache.getUserId());
    }
}
