/*
 * Checks two AppHelper utilities under Robolectric: SIM detection reads the shadowed
 * TelephonyManager state, and decimal formatting groups an amount's digits in threes with commas.
 */
package com.garsalio.patogh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void aPhoneWithoutASimCardHasNone() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow's SIM state is the only input to this check; SIM_STATE_ABSENT must make
        // isExistSim return false.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(AppHelper.isExistSim(app));
    }

    /** A nine-digit amount, such as a credit shown in rials, keeps every digit. */
    @Test
    public void aLargeAmountKeepsItsDigits() {
        // Grouping runs from the right, so 123456789 becomes 123, 456 and 789 joined by commas.
        assertEquals("123,456,789", AppHelper.formatDecimal("123456789"));
    }
}
