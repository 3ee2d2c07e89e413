package com.garsalio.patogh.presentation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * ProfileFragment and EditProfileFragment. Their host, presentation MainActivity, starts at
 * HomeFragment, which is not in this branch's build: they are shown in LoginActivity (a Hilt
 * BaseActivity too) instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private LoginActivity host;

    @Before
    public void start() {
        StandInServer.start();
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private <F extends Fragment> F show(F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.idle();
        return fragment;
    }

    /** The account's profile as the stand-in keeps it (the Java generation's "profile" request). */
    private static JsonObject profile(String userId) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + "ws/ws.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"type\":\"profile\",\"user_id\":\"" + userId + "\"}").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("response");
        }
    }

    @Test
    public void profileShowsTheVersion() {
        ProfileFragment fragment = show(new ProfileFragment());
        assertEquals("5.1.9", ((TextView) fragment.requireView().findViewById(R.id.tvAppVersion)).getText().toString());
    }

    @Test
    public void editSendsTheFieldsWithTheStoredPhoneAndShowsTheAnswer() throws IOException {
        EditProfileFragment fragment = show(new EditProfileFragment());
        ((TextInputLayout) fragment.requireView().findViewById(R.id.edEditProfileFirstName)).getEditText().setText("سارا");
        ((TextInputLayout) fragment.requireView().findViewById(R.id.edEditProfileLastName)).getEditText().setText("رضایی");
        ((TextInputLayout) fragment.requireView().findViewById(R.id.edEditProfileIdCode)).getEditText().setText("0012345678");

        // no phone stored: no account has it, and the server's refusal is shown
        Hawk.delete("phone");
        fragment.requireView().findViewById(R.id.btnEditProfile).performClick();
        Screens.waitUntil(() -> "حسابی با این شماره نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment.requireView().findViewById(R.id.btnEditProfile).isEnabled());

        Hawk.put("phone", "09120000000");
        fragment.requireView().findViewById(R.id.btnEditProfile).performClick();
        Screens.waitUntil(() -> "نمایه ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = profile("1000");
        assertEquals("سارا", saved.get("first_name").getAsString());
        assertEquals("رضایی", saved.get("last_name").getAsString());
        assertEquals("0012345678", saved.get("national_code").getAsString());
        assertEquals("09120000000", saved.get("mobile").getAsString());
    }
}
