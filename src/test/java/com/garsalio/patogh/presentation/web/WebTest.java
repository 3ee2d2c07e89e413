/*
 * A Robolectric test of WebActivity started with a "url" extra. It checks that the page loads, a
 * loading dialog shows, RESULT_OK is set once onPageFinished runs, and Back walks the WebView
 * history before the screen closes. The test drives ShadowWebView itself: it pushes history
 * entries and calls the client's onPageFinished.
 */
package com.garsalio.patogh.presentation.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** WebActivity, started as HomeFragment starts it: the "url" extra, for a result. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Test
    public void loadsTheUrlSetsOkOnceLoadedAndBackWalksHistory() {
        String store = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "store";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", store);
        WebActivity activity = Screens.build(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The URL loaded first is the one from the extra.
        assertEquals(store, web.getLastLoadedUrl());
        // a secure page's scripts and frames come over https alone
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertTrue(activity.getLoadingDialog().isShowing());
        // Before the page has finished, the result stays cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // the page has loaded: the loading dialog goes, and the result is OK (the list reloads)
        web.pushEntryToHistory(store);
        web.getWebViewClient().onPageFinished(activity.webView, store);
        // The 500 ms idle lets delayed work after onPageFinished run, such as closing the dialog.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.getLoadingDialog().isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // a link followed, then Back: first back to the store page, then the screen closes
        web.pushEntryToHistory(RuntimeEnvironment.getApplication().getString(R.string.base_url) + "profile");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Screens.idle();
        // The second Back leaves goBack at one call and finishes the screen, so only one page was
        // behind.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
