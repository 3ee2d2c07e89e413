/*
 * Drives LoginActivity's login, sign-up and reset screens by typing and tapping against
 * StandInServer. The outcome is read from the "app_cache" preferences and from the activity
 * started next. start builds a fresh LoginActivity per test. tap idles after each click, so
 * navigation and replies can land before the next step, and destination reads the NavController.
 * Each flow ends in assertSignedIn, and editChangesTheAccount then saves a profile from
 * MainActivity and reads it back from the server through HomeTest.post, which shows the stored
 * session is usable.
 */
package com.garsalio.patogh.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;
import com.garsalio.patogh.presentation.home.HomeTest;
import com.garsalio.patogh.presentation.main.MainActivity;
import com.garsalio.patogh.presentation.profile.ProfileTest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The Kotlin generation's sign-in (LoginActivity): login, sign-up and password reset, each through
 * its screens against the server stand-in, ending on presentation MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity activity;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() {
        StandInServer.start();
        activity = Screens.build(LoginActivity.class, null).setup().get();
    }

    /** What AppCache keeps: the session token and the user. */
    public static SharedPreferences cache() {
        // Mode 0 is MODE_PRIVATE. The file is read directly rather than through AppCache.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_cache", 0);
    }

    private void type(int id, String text) {
        TextInputLayout field = activity.findViewById(id);
        field.getEditText().setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    private int destination() {
        return activity.getNavController().getCurrentDestination().getId();
    }

    /** Waits until the sign-in ends on presentation MainActivity, which it opens; null: any user. */
    private void assertSignedIn(String userId) {
        // The reply arrives asynchronously, so this waits. Peeking leaves the intent in place for
        // getNextStartedActivity on the next line.
        Screens.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // With null, the expected id is the cached id itself, read with a default of "x". A
        // missing key gives "x" against "" and fails, while a stored "1234" gives "1234" on both
        // sides, so this only demands that some id was stored.
        assertEquals(userId == null ? cache().getString("user_id", "x") : userId, cache().getString("user_id", ""));
        assertFalse(cache().getString("token", "").isEmpty());
    }

    /** The profile edit from presentation MainActivity changes the signed-in account, by its mobile, on the stand-in. */
    private static void editChangesTheAccount(String mobile) throws Exception {
        // ProfileTest.show navigates a newly built MainActivity to editProfileFragment and returns
        // that fragment.
        Fragment edit = ProfileTest.show(Screens.build(MainActivity.class, null).setup().get(), R.id.editProfileFragment);
        ((TextInputLayout) edit.requireView().findViewById(R.id.edEditProfileFirstName)).getEditText().setText("سارا");
        ((TextInputLayout) edit.requireView().findViewById(R.id.edEditProfileLastName)).getEditText().setText("رضایی");
        ((TextInputLayout) edit.requireView().findViewById(R.id.edEditProfileIdCode)).getEditText().setText("0012345678");
        edit.requireView().findViewById(R.id.btnEditProfile).performClick();
        // The toast is the sign that the save has finished, so the server is queried only after it
        // appears.
        Screens.waitUntil(() -> "نمایه ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));
        // The query uses the cached user_id, so the match proves the change landed on the
        // signed-in account, with its mobile untouched.
        JsonObject saved = HomeTest.post("{\"type\":\"profile\",\"user_id\":\"" + cache().getString("user_id", "") + "\"}")
                .getAsJsonObject("response");
        assertEquals("سارا", saved.get("first_name").getAsString());
        assertEquals("رضایی", saved.get("last_name").getAsString());
        assertEquals("0012345678", saved.get("national_code").getAsString());
        assertEquals(mobile, saved.get("mobile").getAsString());
    }

    private void waitForToast(String text) {
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void typeCode(String code) {
        // Puts one character in each of the five boxes, so "12345" puts "1" in etCode1 through "5"
        // in etCode5. A code shorter than five characters would make substring throw.
        for (int i = 0; i < 5; i++) {
            EditText box = activity.findViewById(new int[]{R.id.etCode1, R.id.etCode2, R.id.etCode3, R.id.etCode4, R.id.etCode5}[i]);
            box.setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void loginOpensMainAndStoresTheSession() throws Exception {
        type(R.id.etLoginUser, "09120000000");
        type(R.id.etLoginPass, "1234");
        tap(R.id.btnLogin);
        // The account of 09120000000 on StandInServer is expected to carry user id "1000".
        assertSignedIn("1000");
        editChangesTheAccount("09120000000");
    }

    @Test
    public void badLoginShowsTheServersMessage() {
        type(R.id.etLoginUser, "09120000000");
        type(R.id.etLoginPass, "wrong");
        tap(R.id.btnLogin);
        waitForToast("نام کاربری یا رمز عبور درست نیست");
        // After a refusal the button is enabled again and no token is stored.
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertEquals("", cache().getString("token", ""));
    }

    @Test
    public void signUpThenCodeActivatesAndSignsIn() throws Exception {
        // The suffix lies in 1000000–9999999, so the mobile is always 11 digits and is unlikely to
        // be registered already.
        String mobile = "0935" + (1000000 + new Random().nextInt(9000000));
        // This btnSignUp is on the login screen and navigates. The tap at 283 hits the sign-up
        // fragment's own button with the same id.
        tap(R.id.btnSignUp);
        assertEquals(R.id.signUpFragment, destination());
        type(R.id.edSignUpFirstName, "سارا");
        type(R.id.edSignUpLastName, "احمدی");
        type(R.id.edSignUpPhoneNumber, mobile);
        type(R.id.edSignUpPassword, "5678");
        type(R.id.edSignUpRetryPassword, "5678");
        tap(R.id.btnSignUp);
        Screens.waitUntil(() -> destination() == R.id.confirmCodeFragment);
        assertTrue(((TextView) activity.findViewById(R.id.tvConfirmCodeTitle)).getText().toString().contains(mobile));

        // the boxes advance as digits are typed
        EditText first = activity.findViewById(R.id.etCode1);
        first.requestFocus();
        first.setText("1");
        // Typing one digit moves focus to the next box.
        assertTrue(activity.findViewById(R.id.etCode2).isFocused());

        // "resend" waits 120 s, then sends the sign-up again, which starts the wait anew
        TextView resend = activity.findViewById(R.id.etResend);
        assertFalse(resend.isEnabled());
        // Idling 121 seconds goes one second past the 120-second wait, so resend becomes enabled.
        ShadowLooper.idleMainLooper(121, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        tap(R.id.etResend);
        // Resend turning disabled again shows the sign-up was re-sent and the wait restarted.
        Screens.waitUntil(() -> !resend.isEnabled());

        typeCode(StandInServer.activationCode(mobile));
        tap(R.id.btnSend);
        // The server assigns the id of a new account, so any stored id is accepted.
        assertSignedIn(null);
        editChangesTheAccount(mobile);
    }

    @Test
    public void resetByMobileWithChangeOfNumber() {
        tap(R.id.btnForgetPassword);
        assertEquals(R.id.usernameFragment, destination());
        type(R.id.etResetMobile, "09120000000");
        tap(R.id.btnResetMobileSend);
        Screens.waitUntil(() -> destination() == R.id.confirmCodeFragment);
        // etChangeUsername leads back to the number step, so the same screen can be used again for
        // a different mobile.
        tap(R.id.etChangeUsername);
        assertEquals(R.id.usernameFragment, destination());

        // a number without an account stays on the number step, with the server's message
        type(R.id.etResetMobile, "09129999999");
        tap(R.id.btnResetMobileSend);
        waitForToast("حسابی با این شماره نیست");
        assertEquals(R.id.usernameFragment, destination());

        type(R.id.etResetMobile, "09120000000");
        tap(R.id.btnResetMobileSend);
        Screens.waitUntil(() -> destination() == R.id.confirmCodeFragment);
        String code = StandInServer.activationCode("09120000000");
        // Picks a code that can never match: "11111" when the real code is "00000", otherwise
        // "00000".
        typeCode(code.equals("00000") ? "11111" : "00000");
        tap(R.id.btnSend);
        waitForToast("کد فعال‌سازی درست نیست");
        // After the refusal, the right code in the same boxes signs in.
        typeCode(code);
        tap(R.id.btnSend);
        assertSignedIn("1000");
    }
}
