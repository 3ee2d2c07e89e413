/*
 * Robolectric tests for MainActivity's destination titles, its Back handling and the app lock
 * shown when it comes back to the front. Setup starts StandInServer and signs a fresh account up
 * through HomeTest.signUp. open then builds the activity through an ActivityController that is
 * kept, so tests can pause, resume and recreate it. Lock state is read from ShadowDialog's list of
 * shown dialogs, and unlock types into whichever LockAppDialog is showing.
 */
package com.garsalio.patogh.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.domain.model.other.SettingsItem;
import com.garsalio.patogh.presentation.dialogs.LockAppDialog;
import com.garsalio.patogh.presentation.home.HomeTest;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** presentation MainActivity: its destinations and titles, Back on home, and the app lock on return. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The controller is kept so tests can drive the activity's lifecycle after open.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // The session signUp leaves in the cache is what the activity starts with.
        HomeTest.signUp();
    }

    private MainActivity open() {
        controller = Screens.build(MainActivity.class, null).setup();
        Screens.idle();
        return controller.get();
    }

    private static NavController nav(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostMainActivity)).getNavController();
    }

    @Test
    public void destinationsShowTheirLabelsAsTitle() {
        MainActivity activity = open();
        assertEquals(activity.getString(R.string.kt_library), activity.getTitle().toString());
        // Each pair is a destination id and the string its title must show.
        int[][] destinations = {{R.id.profileFragment, R.string.kt_profile}, {R.id.editProfileFragment, R.string.kt_edit_profile},
                {R.id.aboutFragment, R.string.kt_about}};
        for (int[] d : destinations) {
            nav(activity).navigate(d[0]);
            Screens.idle();
            assertEquals(activity.getString(d[1]), activity.getTitle().toString());
        }
        // elsewhere Back goes back, without the exit warning
        activity.onBackPressed();
        Screens.idle();
        assertEquals(R.id.editProfileFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void backOnHomeWarnsAndTheWarningLastsTwoSeconds() {
        MainActivity activity = open();
        // The first Back on home only warns with the exitApp toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exitApp), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // after two seconds a press warns again rather than exits
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exitApp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static boolean locked() {
        // Any LockAppDialog that was shown and is still showing counts as locked.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LockAppDialog && d.isShowing());
    }

    @Test
    public void appLockShowsOnReturnOnlyAfterTheSetTime() {
        // The lock is set to one minute; the pause and resume right after take less time than
        // that, so no lock shows.
        SettingsItem settings = new SettingsItem(false, true, SettingsItem.AppLockTimes.Min1, "1234");
        com.garsalio.patogh.presentation.auth.SignInTest.cache().edit().putString("settings", new Gson().toJson(settings)).commit();
        MainActivity activity = open();
        controller.pause().resume();
        assertFalse(locked());
        // With Immediate, the next resume shows the lock.
        settings.setAppLockTimeEnum(SettingsItem.AppLockTimes.Immediate);
        com.garsalio.patogh.presentation.auth.SignInTest.cache().edit().putString("settings", new Gson().toJson(settings)).commit();
        controller.pause().resume();
        assertTrue(locked());
        unlock("1234");
        assertFalse(locked());
        // a password changed since is the one that unlocks
        settings.setAppLockPassword("5678");
        com.garsalio.patogh.presentation.auth.SignInTest.cache().edit().putString("settings", new Gson().toJson(settings)).commit();
        controller.pause().resume();
        unlock("1234");
        assertTrue(locked());
        unlock("5678");
        assertFalse(locked());
        // a lock that shows when the screen is rebuilt (a rotation) shows on the new one
        controller.pause().resume();
        // The dialog shown before recreate is kept so the check below needs a different
        // LockAppDialog instance on the new activity.
        Dialog shown = lock();
        controller.recreate();
        Screens.idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LockAppDialog && d != shown && d.isShowing()));
    }

    private static Dialog lock() {
        // get throws NoSuchElementException when no lock is showing, which fails the test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LockAppDialog && d.isShowing()).findFirst().get();
    }

    private static void unlock(String password) {
        ((EditText) lock().findViewById(R.id.etLockPassword)).setText(password);
        lock().findViewById(R.id.btnLockOk).performClick();
        // Idling after OK lets the dialog finish its check and close before locked() is read.
        Screens.idle();
    }
}
