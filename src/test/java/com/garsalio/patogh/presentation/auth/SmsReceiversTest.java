/*
 * Hands SmsRetrieverReceiver and OneTapSmsReceiver intents shaped like the SMS_RETRIEVED broadcast
 * and records in heard what reaches their listeners. Both receivers are given a LoginActivity,
 * which OneTapSmsReceiver uses to start the consent intent for a result.
 */
package com.garsalio.patogh.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.common.utils.sms.OneTapSmsReceivedListener;
import com.garsalio.patogh.common.utils.sms.OneTapSmsReceiver;
import com.garsalio.patogh.common.utils.sms.SmsReceivedListener;
import com.garsalio.patogh.common.utils.sms.SmsRetrieverReceiver;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The SMS receivers, each handed the retriever's broadcast as the system would deliver it. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiversTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * heard list.
     */
    private final AppCompatActivity activity = Screens.build(LoginActivity.class, null).setup().get();
    private final List<String> heard = new ArrayList<>();

    @After
    public void end() throws Exception {
        Screens.end();
    }

    private static Intent retrieved(int status) {
        // Only the status is set here. Callers add the message or the consent intent when a test
        // needs one.
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
    }

    @Test
    public void retrieverHandsOverTheMessageOrTheTimeout() {
        SmsRetrieverReceiver receiver = new SmsRetrieverReceiver();
        receiver.setActivity(activity);
        receiver.setListener(new SmsReceivedListener() {
            @Override
            public void messageReceived(String m) {
                heard.add(m);
            }

            @Override
            public void onTimeout() {
                heard.add("timeout");
            }
        });
        receiver.onReceive(activity, retrieved(CommonStatusCodes.SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> کد ورود: 12345"));
        receiver.onReceive(activity, retrieved(CommonStatusCodes.TIMEOUT));
        // An intent with another action reaches neither listener, so heard holds exactly the
        // message and then "timeout", in that order.
        receiver.onReceive(activity, new Intent("another.ACTION"));
        assertEquals(List.of("<#> کد ورود: 12345", "timeout"), heard);
    }

    @Test
    public void oneTapAsksConsentOrReportsTheFailure() {
        OneTapSmsReceiver receiver = new OneTapSmsReceiver();
        receiver.setActivity(activity);
        receiver.setListener(() -> heard.add("failure"));
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        receiver.onReceive(activity, retrieved(CommonStatusCodes.SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The receiver starts the very consent intent it was given, with request code 1002,
        // checked here by its action.
        assertEquals(1002, started.requestCode);
        assertEquals(consent.getAction(), started.intent.getAction());

        // Success without a consent intent is reported as a failure, just like a timeout, and
        // starts nothing. That is why no further activity is waiting at the end.
        receiver.onReceive(activity, retrieved(CommonStatusCodes.SUCCESS));
        receiver.onReceive(activity, retrieved(CommonStatusCodes.TIMEOUT));
        assertEquals(List.of("failure", "failure"), heard);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
