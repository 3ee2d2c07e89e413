/*
 * Checks how ResponseTest turns the server's PatoghCode and PatoghMessage headers into an outcome.
 * Code 100 returns true and other codes return false, for both the plain and the Vitrin variant.
 * Code 503 throws UnregisterPhoneException carrying the decoded message. The headers helper builds
 * both headers the way the server sends them, with the message UTF-8 encoded and then Base64
 * encoded.
 */
package com.garsalio.patogh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.garsalio.patogh.exceptions.UnregisterPhoneException;

import java.nio.charset.StandardCharsets;

import okhttp3.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's outcome headers, as ResponseTest reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHeadersTest {

    private static Headers headers(String code, String message) {
        // NO_WRAP keeps the encoded message on one line, because OkHttp rejects header values that
        // contain line breaks.
        return Headers.of("PatoghCode", code, "PatoghMessage",
                Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    @Test
    public void code100IsSuccessAndOtherCodesAreRefusals() {
        // The first two arguments are null and the last is false, so only the headers decide the
        // outcome.
        assertTrue(ResponseTest.getResponeMessage(null, null, headers("100", "ok"), false));
        assertFalse(ResponseTest.getResponeMessage(null, null, headers("402", "پرداخت نشده"), false));
        assertTrue(ResponseTest.getVitrinResponeMessage(null, null, headers("100", "ok"), false));
        assertFalse(ResponseTest.getVitrinResponeMessage(null, null, headers("901", "x"), false));
    }

    @Test
    public void code503ThrowsUnregisteredPhoneWithTheDecodedMessage() {
        try {
            ResponseTest.getResponeMessage(null, null, headers("503", "تلفن ثبت نشده"), false);
            fail();
        } catch (UnregisterPhoneException e) {
            assertEquals("تلفن ثبت نشده", e.getMessage());
        }
    }

    @Test(expected = NumberFormatException.class)
    public void aMissingCodeIsAnError() {
        // With no PatoghCode header there is no number to parse, and the call must fail with
        // NumberFormatException.
        ResponseTest.getResponeMessage(null, null, Headers.of("PatoghMessage", "eA=="), false);
    }
}
