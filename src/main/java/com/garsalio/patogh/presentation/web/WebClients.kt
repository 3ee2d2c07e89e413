/*
 * Two WebView clients for the web screen; the view client links page loading to the activity's
 * loading dialog and to its result.
 */
package com.garsalio.patogh.presentation.web

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the pages inside the screen's WebView. Once a page has loaded it closes the loading dialog
 * and sets the screen's result to OK, so that the screen that opened it reloads its list.
 */
class ActivityWebViewClient(private val activity: WebActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // onPageFinished can run several times, once per page or redirect, and the check lets the
        // later runs find the dialog already closed.
        if (activity.loadingDialog.isShowing) activity.loadingDialog.dismiss()
        // The result is set on every finish, so one loaded page is enough for RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
    }
}

/** The plain chrome client: the pages' dialogs and titles as WebView gives them. */
class WebChromeClientImpl : WebChromeClient()
