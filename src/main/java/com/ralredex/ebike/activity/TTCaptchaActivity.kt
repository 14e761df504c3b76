/*
 * Hosts a captcha page in a WebView and returns its outcome to the caller as an activity result.
 * onRouteReady reads the URL from the intent, configures the WebView, installs CaptchaJsBridge as
 * "android", then loads the page. Page script reports back through the bridge: a captcha result is
 * parsed into tt_ticket, tt_randstr and tt_ret extras, and an error payload is shown to the user.
 * Either path finishes the activity. currentPageUrl follows each navigation and gates which pages
 * may read locale and request headers. onDestroy tears the WebView down.
 */
package com.ralredex.ebike.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseWebViewActivity
import com.ralredex.ebike.customview.TitleView
import config2.UserInfoCache
import app.device.UrlHostChecker
import app.mvp.base.CheckoutWebviewView
import app.mvp.base.DefaultPresenter
import app.util5.BrowserLauncher
import app.util5.DomainConfig
import app.util5.JsonParser
import app.util5.Logger
import app.util5.StatusBarUtils

class TTCaptchaActivity : BaseWebViewActivity<DefaultPresenter>(), CheckoutWebviewView {

    private val chromeClient = CaptchaChromeClient()
    private var titleView: TitleView? = null
    private var webView: WebView? = null
    private var webUrl: String? = ""
    @Volatile
    private var currentPageUrl: String? = null

    override fun getLayoutId(): Int = R.layout.activity_ttcaptcha

    override fun initViewData() {
        titleView = findViewById(R.id.title)
        webView = findViewById(R.id.web_view)
        webView?.setBackgroundColor(ContextCompat.getColor(this, R.color.tra))
    }

    override fun setupListeners() {
        titleView?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                goBackOrFinish()
            }
        })

        titleView?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                goBackOrFinish()
            }
        })
    }

    /**
     * Order matters: the URL must be read, and the settings and bridge installed, before loadUrl.
     * Otherwise the first page would load without the "android" object.
     */
    override fun onRouteReady() {
        loadArguments()
        configureWebSettings()
        initWebView()
    }

    private fun loadArguments() {
        // If the bundle or key is missing, webUrl keeps its default or becomes null, and
        // initWebView loads whatever is left.
        val bundle = intent.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            webUrl = bundle.getString("web_view_url")
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun configureWebSettings() {
        webView?.apply {
            // Together with overview mode and a wide viewport, the minimal initial scale opens the
            // page zoomed out to fit the view's width.
            setInitialScale(1)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            requestFocusFromTouch()
            // Page script reaches CaptchaJsBridge as window.android, and every
            // @JavascriptInterface method on it becomes callable from pages loaded here.
            addJavascriptInterface(CaptchaJsBridge(), "android")
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.setSupportZoom(true)
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.savePassword = false
            settings.defaultTextEncodingName = "utf-8"
            settings.displayZoomControls = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.allowContentAccess = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings.saveFormData = true
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            settings.loadsImagesAutomatically = true
        }
    }

    private fun initWebView() {
        Logger.logTagged("web_h5", "initWebViewData ----------> webUrl=$webUrl")
        webView?.webChromeClient = chromeClient
        webView?.webViewClient = webViewClient
        // Set before loading so that the bridge's host checks have a URL even before the first
        // page-start event.
        currentPageUrl = webUrl
        webView?.loadUrl(webUrl ?: "")
    }

    /**
     * Bridge methods run on a WebView background thread, so the result and error paths move to the
     * UI thread with runOnUiThread.
     */
    private inner class CaptchaJsBridge {

        @JavascriptInterface
        fun captchaResultCallback(resultJson: String?) {
            onCaptchaResult(resultJson)
        }

        @JavascriptInterface
        fun close() {
            Logger.logTagged("web_h5", "close: ")
            finish()
        }

        @JavascriptInterface
        fun jumpTo(jsonStr: String) {
            // ignore
        }

        /**
         * Returns getLocaleTag only when UrlHostChecker accepts the current page URL, with
         * DomainConfig's domain-switch flag passed in. Otherwise the page gets an empty string.
         */
        @JavascriptInterface
        fun getUserInfo(): String {
            return if (UrlHostChecker.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                getLocaleTag()
            } else {
                ""
            }
        }

        @JavascriptInterface
        fun openBrowser(url: String) {
            Logger.logTagged("web_h5", "通过浏览器跳转 jumpTo: $url")
            BrowserLauncher.openInBrowser(hostActivity, url)
        }

        @JavascriptInterface
        fun getAppHeaders(): String {
            return if (UrlHostChecker.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                getRequestHeaders()
            } else {
                ""
            }
        }

        @JavascriptInterface
        fun getUserEmailAuth(): Boolean {
            return UserInfoCache.getInstance().isEmailVerified()
        }

        @JavascriptInterface
        fun getUserCC(): String {
            return UserInfoCache.getInstance().getCc()
        }

        @JavascriptInterface
        fun errorHandler(resultJson: String) {
            runOnUiThread {
                handleErrorResult(resultJson)
            }
        }
    }

    /**
     * Tracks each navigation so that the host checks look at the page now loading, not at the URL
     * the activity was opened with.
     */
    override fun onWebPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        currentPageUrl = url
    }

    override fun onWebPageFinished(view: WebView?, url: String?) {

    }

    /**
     * There are three outcomes. A parsed result sets RESULT_OK with its ticket, randstr and ret. A
     * null parse sets no result. A parse exception sends the failure result. The activity finishes
     * in all three cases.
     */
    private fun onCaptchaResult(resultJson: String?) {
        Logger.logTagged("web_h5", "appCaptchaResponse ---------->resultJson=$resultJson")
        runOnUiThread {
            try {
                val captchaResult = JsonParser.parseCaptchaResult(resultJson)
                if (captchaResult != null) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("tt_ticket", captchaResult.ticket)
                    resultIntent.putExtra("tt_randstr", captchaResult.randstr)
                    resultIntent.putExtra("tt_ret", captchaResult.ret)
                    setResult(RESULT_OK, resultIntent)
                }
            } catch (e: Exception) {
                Logger.logTagged("web_h5", "appCaptchaResponse parse exp----------> " + e.message)
                sendFailureResult()
            }
            finish()
        }
    }

    private fun handleErrorResult(resultJson: String) {
        Logger.logTagged("web_h5", "errorHandler: $resultJson")
        // An unparsable payload returns early and leaves the activity open. Otherwise code 3 goes
        // to showMessage and any other code goes to showToast, and then the screen closes.
        val resultVo = JsonParser.parseResultVo(resultJson) ?: return
        if (resultVo.code == 3) {
            showMessage(resultVo.msg)
        } else {
            showToast(resultVo.msg)
        }
        finish()
    }

    /**
     * Failure also uses RESULT_OK, with tt_ret -1 and blank ticket fields, so callers must check
     * tt_ret rather than the result code.
     */
    private fun sendFailureResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("tt_ticket", "")
        resultIntent.putExtra("tt_randstr", "")
        resultIntent.putExtra("tt_ret", -1)
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Shared by the title bar and the system back press. WebView history is walked back first.
     * Only when no history remains is the failure result sent and the screen closed.
     */
    private fun goBackOrFinish() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            sendFailureResult()
            finish()
        }
    }

    override fun createPresenter(): DefaultPresenter = DefaultPresenter(this)

    override fun setupOptionalFeature() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    override fun onNoOp() {
        // Registered with this activity as lifecycle owner, so every back press goes through
        // goBackOrFinish and does not close the screen directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackOrFinish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onDestroy() {
        // The WebView is detached from its parent, stopped, stripped of JavaScript and cleared
        // before destroy. destroy comes last because the WebView cannot be used after it.
        webView?.let { removeWebView ->
            removeWebView.parent?.let { parentView ->
                (parentView as ViewGroup).removeView(removeWebView)
            }
            removeWebView.stopLoading()
            removeWebView.settings?.javaScriptEnabled = false
            removeWebView.clearHistory()
            removeWebView.clearView()
            removeWebView.removeAllViews()
            removeWebView.destroy()
        }
        super.onDestroy()
    }
}
