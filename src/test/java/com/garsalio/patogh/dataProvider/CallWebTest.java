/*
 * Exercises CallWeb's requests against StandInServer and judges each Response by its headers
 * through ResponseTest, not by its body. setUp starts the server and builds a fresh CallWeb on the
 * Robolectric application before every test, and end calls Screens.end after it. newAccount chains
 * registration and activation. Between those two calls it stores the returned user id in Hawk
 * under Tags.KEY_USERID, because the activation request carries only the code.
 */
package com.garsalio.patogh.dataProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.exceptions.UnregisterPhoneException;
import com.garsalio.patogh.util.ResponseTest;
import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.response.LoginRes;
import com.jalletec.webservice.response.RegisterRes;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import server.StandInServer;

/**
 * CallWeb's requests against the server stand-in (stubs/server), which App's base URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class CallWebTest {

    private CallWeb web;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void setUp() {
        StandInServer.start();
        web = new CallWeb(RuntimeEnvironment.getApplication());
    }

    /** The app's own check of PatoghCode: true for 100, false for a refusal. */
    private static boolean ok(Response<?> response) {
        // Passes null for the first two arguments and false for the last. As
        // downloadFromAPhoneNotSignedInIs503 shows, this call can throw UnregisterPhoneException
        // instead of returning false.
        return ResponseTest.getResponeMessage(null, null, response.headers(), false);
    }

    private static String message(Response<?> response) {
        // The header value is Base64. Decoding it with DEFAULT gives the readable text, which
        // registerActivateAndLogin only requires to be non-empty.
        return new String(Base64.decode(ResponseTest.getResponeMessage(response.headers()), Base64.DEFAULT));
    }

    /** Signs up with new_register and activates the account with the code sent to the mobile; returns its id. */
    private String newAccount(String mobile, String password) {
        Response<RegisterRes> registered = web.newRegister("2", "Sara", "Amini", mobile, password).toBlocking().first();
        assertTrue(ok(registered));
        String userId = registered.body().getResponse().getUserId();
        Hawk.put(Tags.KEY_USERID, userId);
        // A wrong code is refused first, so the success that follows is owed to the code
        // StandInServer issued for this mobile.
        assertFalse(ok(web.acvtiveCode("wrong").toBlocking().first()));
        Response<LoginRes> activated = web.acvtiveCode(StandInServer.activationCode(mobile)).toBlocking().first();
        assertTrue(ok(activated));
        assertEquals(userId, activated.body().getResponse().getUserId());
        return userId;
    }

    private static String newMobile() {
        // The nanoTime remainder is padded to seven digits, so the number always has 11
        // characters. For example, a remainder of 42 gives "09350000042", which keeps each run on
        // a number unlikely to be registered already.
        return String.format("0935%07d", System.nanoTime() % 10_000_000);
    }

    @Test
    public void registerActivateAndLogin() {
        String mobile = newMobile();
        String userId = newAccount(mobile, "secret1");

        // A wrong password yields a body with a null response, a false ok and a decoded message
        // that is not empty.
        Response<LoginRes> refused = web.login(mobile, "secret2").toBlocking().first();
        assertNull(refused.body().getResponse());
        assertFalse(ok(refused));
        assertFalse(message(refused).isEmpty());

        assertEquals(userId, web.login(mobile, "secret1").toBlocking().first().body().getResponse().getUserId());
    }

    @Test
    public void downloadFromAPhoneNotSignedInIs503() {
        // No account is made in this test, so the phone is not signed in on the server when the
        // download is requested.
        Response<DownloadResponse> res = web.requestDownload("2", "fa", "1021").toBlocking().first();
        assertThrows(UnregisterPhoneException.class, () -> ok(res));
    }
}
