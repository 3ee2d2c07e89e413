/*
 * Drives the contact form on a MainActivity through each of its checks in turn: missing email,
 * malformed email, no subject, no content, and then a successful send, after which the comment box
 * is empty. It then sends twice and backs out at once. The test passes only if the list that
 * Screens.crashes returns for that block is empty.
 */
package com.garsalio.patogh.view.profile.fragment.about;

import static com.garsalio.patogh.view.profile.fragment.ProfileFragTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact form, which nothing opens, pushed through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @After
    public void end() throws Exception {
        // This runs after every test, whether it passed or failed, and tears down what Screens
        // started.
        Screens.end();
    }

    @Test
    public void contactFormChecksItsFieldsAndSends() {
        MainActivity a = Screens.startMain();
        a.pushFragment(new ContactFragment());
        waitFor(a, ContactFragment.class);
        click(a, R.id.btnSend);
        shows(a, string(R.string.insert_email));
        // The address has no dot-suffixed domain, so the send now stops at the invalid-email
        // message instead of the missing-email one.
        type(a, R.id.edtEmail, "reader@example");
        click(a, R.id.btnSend);
        shows(a, string(R.string.invalid_email));
        type(a, R.id.edtEmail, "reader@example.com");
        click(a, R.id.btnSend);
        shows(a, string(R.string.choose_subject));
        ((RadioButton) a.findViewById(R.id.rdbBug)).setChecked(true);
        click(a, R.id.btnSend);
        shows(a, string(R.string.insert_content));
        type(a, R.id.edtComment, "فهرست کتاب‌ها کند باز می‌شود");
        click(a, R.id.btnSend);
        shows(a, string(R.string.record_comment));
        // A successful send leaves the comment box empty, which is why the second round types a
        // comment again.
        assertEquals("", text(a, R.id.edtComment));
        // Sent twice and left before the replies come: they reach no closed screen.
        type(a, R.id.edtEmail, "reader@example.com");
        type(a, R.id.edtComment, "جست‌وجو نتیجه‌ای نمی‌دهد");
        assertTrue(Screens.crashes(() -> {
            press(a, R.id.btnSend);
            press(a, R.id.btnSend);
            // Backing out and running the pending transactions removes the form while both sends
            // may still be waiting on replies. settle then lets those replies come in.
            a.onBackPressed();
            a.getSupportFragmentManager().executePendingTransactions();
            settle();
        }).isEmpty());
    }
}
