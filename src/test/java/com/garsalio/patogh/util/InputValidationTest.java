/*
 * Checks InputValidation's phone, mail and username rules, giving each one accepted input and one
 * or two rejected inputs.
 */
package com.garsalio.patogh.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidationTest {

    @Test
    public void phonesMailsAndUsernames() {
        assertTrue(InputValidation.validCellPhone("09121234567"));
        assertFalse(InputValidation.validCellPhone("not a phone"));
        assertTrue(InputValidation.validMail("reader@example.com"));
        assertFalse(InputValidation.validMail("reader@"));
        assertTrue(InputValidation.validUsername("reader42"));
        // A three-letter name and a name containing a space both fail, while reader42 passes.
        assertFalse(InputValidation.validUsername("abc"));
        assertFalse(InputValidation.validUsername("no spaces"));
    }
}
