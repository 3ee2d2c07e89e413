/*
 * Shows a web page whose address comes from the launching intent's "url" extra. It builds a
 * WebView in code and adds it to the binding's container. initView sets up and loads the view.
 * onBackPressed walks the page history before leaving. onDestroy wipes history, cache, form data
 * and all cookies before destroying the view. The webView field is set only in initView, so the
 * other two methods rely on initView having run first.
 */
package com.garsalio.patogh.presentation.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.garsalio.patogh.common.base.component.BaseActivity
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.databinding.ActivityWebBinding
import com.garsalio.patogh.presentation.dialogs.LoadingDialog
import com.garsalio.patogh.presentation.profile.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class WebActivity : Hilt_WebActivity<ActivityWebBinding>() {

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    override fun getBindingInflater(): (LayoutInflater) -> ActivityWebBinding =
        ActivityWebBinding::inflate

    private val profileViewModel: ProfileViewModel by viewModels()

    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLiveData(): AppLiveData {
        return profileViewModel.appLiveData
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            loadingDialog.showInternal(false, false)

            // A missing extra becomes an empty string, which is still passed to loadUrl.
            val url = intent.getStringExtra("url") ?: ""

            binding?.apply {

                WebView(this@WebActivity).apply {
                    webChromeClient = WebChromeClient()
                    webViewClient = WebViewClient()
                    setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    settings.apply {
                        javaScriptEnabled = false

                        domStorageEnabled = true

                        loadsImagesAutomatically = true
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW  // An Https page loads no Http content
                        displayZoomControls = false
                    }
                }.apply {
                    // These replace the plain clients set in the first block, so
                    // ActivityWebViewClient and WebChromeClientImpl are the ones in effect when
                    // loading starts.
                    webViewClient = ActivityWebViewClient(this@WebActivity)
                    webChromeClient = WebChromeClientImpl()
                    settings.javaScriptEnabled = true
                    loadUrl(url)
                }.apply {
                    // Consume long clicks so no context menu or text selection appears
                    setOnLongClickListener { true }
                    isLongClickable = false
                }.also {
                    container.addView(it)
                    webView = it
                }

            }
        }
    }


    override fun onBackPressed() {
        // Back first steps through the WebView's pages; only once it has no history does the
        // dispatcher handle the press.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.apply {
            clearHistory()
            clearCache(true)
            clearFormData()
            destroy()
        }

        CookieManager.getInstance().apply {
            // Passing null skips the completion callback; flush then writes the cookie store's
            // current state to persistent storage.
            removeAllCookies(null)
            flush()
        }
        super.onDestroy()
    }

}
