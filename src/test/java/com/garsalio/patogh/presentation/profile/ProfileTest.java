/*
 * Robolectric tests for the profile and edit-profile destinations of MainActivity. Setup starts
 * StandInServer, signs a fresh account up through HomeTest.signUp and builds the activity. show
 * navigates to a destination and returns the fragment that becomes primary, and it is public
 * static so other tests can use it.
 */
package com.garsalio.patogh.presentation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.presentation.home.HomeTest;
import com.garsalio.patogh.presentation.main.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** ProfileFragment and EditProfileFragment, destinations of presentation MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MainActivity host;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() throws Exception {
        StandInServer.start();
        HomeTest.signUp();
        host = Screens.build(MainActivity.class, null).setup().get();
    }

    /** Navigates the activity to the destination and gives its fragment. */
    public static Fragment show(MainActivity host, int destination) {
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.navHostMainActivity);
        // Navigation commits its fragment asynchronously, so the idle must come before the primary
        // navigation fragment is read.
        nav.getNavController().navigate(destination);
        Screens.idle();
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void profileShowsTheVersion() {
        Fragment fragment = show(host, R.id.profileFragment);
        // The version label must read exactly "5.1.9".
        assertEquals("5.1.9", ((TextView) fragment.requireView().findViewById(R.id.tvAppVersion)).getText().toString());
    }

    /** The edit after a sign-in is in SignInTest; here no phone is stored, so no account has it. */
    @Test
    public void editWithNoStoredPhoneShowsTheServersRefusal() {
        Fragment fragment = show(host, R.id.editProfileFragment);
        ((TextInputLayout) fragment.requireView().findViewById(R.id.edEditProfileFirstName)).getEditText().setText("سارا");
        // Only the first name is changed before the edit is sent to the server.
        fragment.requireView().findViewById(R.id.btnEditProfile).performClick();
        // The wait ends only when the toast shows exactly the server's refusal text.
        Screens.waitUntil(() -> "حسابی با این شماره نیست".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again after the refusal, so the edit can be sent again.
        assertTrue(fragment.requireView().findViewById(R.id.btnEditProfile).isEnabled());
    }
}
