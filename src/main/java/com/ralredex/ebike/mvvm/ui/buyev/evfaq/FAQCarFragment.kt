/*
 * Hosts a WebView that shows the FAQ page whose URL comes from app config, with a native title bar
 * and progress bar around it. The base fragment's hooks drive the flow: initArgs tints the top
 * bar, initView wires the back button, initData2 reads the URL, configures settings, attaches the
 * clients and loads the page, and onViewReleased tears the WebView down. PageClient keeps http,
 * https and file URLs inside the WebView, hands every other scheme to an outside handler, and
 * records each page start in currentPageUrl. JsBridge, exposed to page scripts as "android", lets
 * the page close the activity, report errors, restyle the nav bar and read user data; the headers
 * and user-info calls answer only when currentPageUrl passes the host check.
 */
package com.ralredex.ebike.mvvm.ui.buyev.evfaq

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider

import app.clicks.ThrottledClickListener
import app.common.WebUtils
import app.config.AppConfigStore
import app.device.UrlHostChecker
import app.navigation.MarketHelper
import app.util5.BrowserLauncher
import app.util5.DeepLinkHelper
import app.util5.DomainConfig
import app.util5.JsonParser
import app.util5.Logger
import app.util5.StatusBarHelper
import app.util5.UrlTitleUtils
import app.util5.UserInfoJsonFacade

import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.FaqEvCarLayoutFragmentBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter

import config2.UserInfoCache

import java.net.URISyntaxException

class FAQCarFragment: MVVMMvFragment<EvCarActivity, EmptyVM, FaqEvCarLayoutFragmentBinding>() {
    /**
     * Starts as "" and is replaced in initData2; loadWebPage loads "" if it is null.
     */
    var url: String? = ""

    /**
     * Written by onPageStarted on the UI thread and read by JsBridge methods, which WebView calls
     * on its own background thread, so the field is volatile to make the latest page URL visible
     * there.
     */
    @Volatile
    private var currentPageUrl: String? = null

    override fun onViewReleased() {
        super.onViewReleased()
        // releaseWebView null-checks binding itself, so a view that was never bound is skipped.
        releaseWebView()
    }

    override fun initData2() {
        // Settings and the JS bridge must be in place before loadWebPage runs, since the bridge is
        // only injected into pages loaded after it is added.
        url = AppConfigStore.getInstance().faqCarUrl
        Logger.logTagged("request_web", "initData() =====================> $url")
        configureWebSettings()
        loadWebPage()
    }

    /**
     * Detaches the WebView from its parent, then stops and destroys it.
     */
    public fun releaseWebView() {
        binding?.apply {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.apply {
                stopLoading()
                // Turning JavaScript off here stops page scripts from running and reaching the
                // bridge while the view is being destroyed.
                settings.javaScriptEnabled = false
                clearHistory()
                clearView()
                removeAllViews()
                destroy()
            }
        }
    }

    override fun initArgs() {
        binding?.run{
            // Sets the initial top bar colour from a resource; handleNavBarColor later replaces it
            // with a colour sent by the page.
            StatusBarHelper.adaptTopBarWithColor(
                mActivity,
                llTitleWv,
                R.color.tra,
                true
            )
        }
    }

    override fun initView() {
        // Back goes through the throttled listener so rapid taps don't step back several pages at
        // once.
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onLeftClick()
            }
        })
    }

    override fun initListeners() {

    }

    override fun lazyLoad() {

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FaqEvCarLayoutFragmentBinding {
        return FaqEvCarLayoutFragmentBinding.inflate(inflater,container,false)
    }

    override fun createViewModel(): EmptyVM {
       return  ViewModelProvider(this)[EmptyVM::class.java]
    }

    companion object {
        fun newInstance(): FAQCarFragment {
            return FAQCarFragment()
        }
    }
    /**
     * Both clients are created once per fragment and assigned in loadWebPage; as inner classes
     * they read binding when each callback fires, so they see a null binding after the view is
     * gone.
     */
    val chromeClient: WebChromeClient=ChromeClient()
    val pageClient: WebViewClient=PageClient()
    private fun onLeftClick() {
        // Back steps through WebView history first and finishes the host activity only when none
        // is left; for example home then article, the first tap returns home and the second
        // finishes.
        val canGoBack = binding?.webView?.canGoBack() ?: false
        if (canGoBack) {
            binding?.webView?.goBack()
        } else {
            mActivity?.finish()
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        /**
         * Shows page alerts as a native dialog and confirms the JsResult at once, so the script
         * continues without waiting for the button; returning true tells WebView the alert was
         * handled.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            if (view != null) {
                AlertDialog.Builder(view.context)
                    .setMessage(message ?: "")
                    .setPositiveButton("confirm", null)
                    .setCancelable(false)
                    .create()
                    .show()
                result?.confirm()
            }
            return true
        }

        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            Logger.logTagged("request_web", "onProgressChanged()  JS网页加载进度 =====================> $newProgress")
            // Progress of 100 or more hides the bar; smaller values show it with the current
            // value, alongside the visibility toggles in onPageStarted and onPageFinished.
            if (newProgress >= 100) {
                binding?.progressBar?.visibility = View.GONE
                binding?.progressBar?.progress = newProgress
            } else {
                binding?.progressBar?.visibility = View.VISIBLE
                binding?.progressBar?.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, webTitle: String?) {
            super.onReceivedTitle(view, webTitle)
            Logger.logTagged("request_web", "WebChromeClient onReceivedTitle()  标题 =====================> $webTitle")
            // A null title becomes "" before filtering; if the filtered title is empty the
            // existing title bar text is kept.
            val wrapWebTitle = UrlTitleUtils.filterTitle(webTitle ?: "")
            Logger.logTagged("request_web", "WebChromeClient onReceivedTitle()  标题wrapWebTitle  =====================> $wrapWebTitle")
            if (!TextUtils.isEmpty(wrapWebTitle)) {
                binding?.title?.setTitle(wrapWebTitle)
            }
        }
    }

    // Web URLs load in the WebView; other schemes are dispatched to the matching handler.
    private inner class PageClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            val tempUrl = url ?: ""
            Logger.logTagged("request_web", "WebViewClient shouldOverrideUrlLoading() 过期Api =====================> url=$tempUrl")
            // For web and file URLs the default WebViewClient result is returned, which is false,
            // so the WebView loads them itself.
            return if (tempUrl.startsWith("http://") || tempUrl.startsWith("https://") || tempUrl.startsWith("file:///")) {
                super.shouldOverrideUrlLoading(webView, tempUrl)
            } else if (tempUrl.startsWith("intent://")) {
                try {
                    // Adding the browsable category and clearing component and selector means only
                    // activities that accept browsable intents can match, and the URL can't name
                    // an explicit target.
                    val intent = Intent.parseUri(tempUrl, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    mActivity?.let { act ->
                        val resolves = act.packageManager.queryIntentActivities(intent, 0)
                        if (resolves.size > 0) {
                            act.startActivityIfNeeded(intent, -1)
                        }
                        // This returns from shouldOverrideUrlLoading itself, not just the let
                        // block.
                        return true
                    }
                    // Reached only when mActivity is null; the URL is still consumed.
                    true
                } catch (e: URISyntaxException) {
                    Logger.logError("request_error", e.message, e)
                    // A URL that can't be parsed falls back to default handling instead of being
                    // swallowed.
                    super.shouldOverrideUrlLoading(webView, tempUrl)
                }
            } else if (tempUrl.startsWith("mailto:")) {
                try {
                    // Failures here and in the market and ridelink branches are logged, and the
                    // URL is consumed either way, so the WebView never navigates to these schemes.
                    WebUtils.sendEmail(mActivity, tempUrl, "")
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else if (tempUrl.startsWith("market://")) {
                try {
                    val uri = Uri.parse(tempUrl)
                    MarketHelper.openUriInMarket(mActivity, uri)
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else if (tempUrl.startsWith("ridelinkinternal://") || tempUrl.startsWith("ridelink://")) {
                try {
                    mActivity?.let { AnywheelLinkRouter.routeLink(it, tempUrl, false) }
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else {
                // Any scheme not matched above goes to DeepLinkHelper and is consumed.
                DeepLinkHelper.openDeepLink(mActivity, tempUrl, "")
                true
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            val urlString= request?.url?.toString()?:""
            Logger.logTagged("request_web", "WebViewClient shouldOverrideUrlLoading() 未过期Api =====================> url=$urlString")
            return if (urlString.startsWith("http://") || urlString.startsWith("https://") || urlString.startsWith("file:///")) {
                super.shouldOverrideUrlLoading(webView, request)
            } else if (urlString.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    mActivity?.let { act ->
                        val resolves = act.packageManager.queryIntentActivities(intent, 0)
                        if (resolves.size > 0) {
                            act.startActivityIfNeeded(intent, -1)
                        }
                        return true
                    }
                    true
                } catch (e: URISyntaxException) {
                    Logger.logError("request_error", e.message, e)
                    super.shouldOverrideUrlLoading(webView, request)
                }
            } else if (urlString.startsWith("mailto:")) {
                try {
                    WebUtils.sendEmail(mActivity, urlString, "")
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else if (urlString.startsWith("market://")) {
                try {
                    // Passes the request's Uri directly instead of parsing the string again.
                    MarketHelper.openUriInMarket(mActivity, request?.url)
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else if (urlString.startsWith("ridelinkinternal://") || urlString.startsWith("ridelink://")) {
                try {
                    mActivity?.let { AnywheelLinkRouter.routeLink(it, urlString, false) }
                } catch (e: Exception) {
                    Logger.logError("request_error", e.message, e)
                }
                true
            } else {
                DeepLinkHelper.openDeepLink(mActivity, urlString, "")
                true
            }
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            binding?.progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            // Each page start records its URL, which the host checks in getAppHeaders and
            // getUserInfo read.
            currentPageUrl = url
            binding?.progressBar?.visibility = View.VISIBLE
        }
    }


    private fun configureWebSettings() {
        val webSettings= binding?.webView?.settings
        // The smallest initial scale, with overview mode and wide viewport, lets the page lay out
        // at its own viewport width and zoom out to fit the screen.
        binding?.webView?.setInitialScale(1)
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true
        binding?.webView?.requestFocusFromTouch()
        val bridge = JsBridge()
        // Page scripts reach the bridge as window.android, e.g. android.close().
        binding?.webView?.addJavascriptInterface(bridge, "android")
        binding?.webView?.overScrollMode = View.OVER_SCROLL_NEVER
        webSettings?.apply {
            setSupportZoom(true)
            javaScriptEnabled = true
            builtInZoomControls = true
            savePassword = false
            defaultTextEncodingName = "utf-8"
            // Every load goes to the network and skips the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            displayZoomControls = false
            allowFileAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            supportMultipleWindows()
            allowContentAccess = true
            layoutAlgorithm= WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            loadsImagesAutomatically = true
            saveFormData = true
            javaScriptCanOpenWindowsAutomatically = true
        }
    }

    private fun loadWebPage() {
        binding?.webView?.webChromeClient = chromeClient
        binding?.webView?.webViewClient = pageClient
        // The headers from WebUtils.buildHeaders go with this first request; later navigations
        // inside the page don't carry them.
        binding?.webView?.loadUrl(url ?: "", WebUtils.buildHeaders(mActivity))
    }

    private fun navBarRightButtonClicked() {
        // Calls a global navBarRightButtonClicked function that the loaded page must define.
        binding?.webView?.loadUrl("javascript:navBarRightButtonClicked()")
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, so those that touch
     * views post work with runOnUiThread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun close() {
            Logger.logTagged("request_web", "CommonWebView  close()  =====================>")
            mActivity?.finish()
        }

        @JavascriptInterface
        fun errorHandler(result: String?) {
            Logger.logTagged("request_web", "CommonWebView  errorHandler()  =====================>$result")
            // The JSON is parsed on the UI thread because handleResultVo may show a toast or
            // finish the activity.
            mActivity?.runOnUiThread { handleResultVo(result ?: "") }
        }

        @JavascriptInterface
        fun getAppHeaders(): String {
            Logger.logTagged("request_web", "CommonWebView  getAppHeaders()  =====================>")
            // The headers JSON is returned only when the current page's host passes
            // UrlHostChecker, with the domain-switch flag passed in; any other page gets an empty
            // string.
            return if (UrlHostChecker.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                WebUtils.buildHeadersJson(mActivity)
            } else {
                ""
            }
        }

        @JavascriptInterface
        fun getUserCC(): String {
            Logger.logTagged("request_web", "CommonWebView  getUserCC()  =====================>")
            // Returned for any page, without the host check used by getAppHeaders and getUserInfo.
            return UserInfoCache.getInstance().getCc()
        }

        @JavascriptInterface
        fun getUserEmailAuth(): Boolean {
            Logger.logTagged("request_web", "CommonWebView  getUserEmailAuth()  =====================>")
            return UserInfoCache.getInstance().isEmailVerified()
        }

        @JavascriptInterface
        fun getUserInfo(): String {
            Logger.logTagged("request_web", "CommonWebView  getUserInfo()  =====================>")
            // 敏感用户信息 JSON：只对白名单 host 暴露，第三方页面返回空
            return if (UrlHostChecker.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                UserInfoJsonFacade.buildUserInfoJson()
            } else {
                ""
            }
        }

        @JavascriptInterface
        fun initStatusBarHeight(): Int {
            Logger.logTagged("request_web", "CommonWebView  initStatusBarHeight()  =====================>")
            // Gives the page the bar height in dp so it can pad its own content.
            return WebUtils.getToolbarHeightDp(mActivity)
        }

        @JavascriptInterface
        fun jumpTo(result: String?) {
            Logger.logTagged("request_web", "CommonWebView  jumpTo()  =====================>$result")
            mActivity?.runOnUiThread { }
        }

        @JavascriptInterface
        fun openBrowser(result: String?) {
            Logger.logTagged("request_web", "CommonWebView  openBrowser()  =====================>$result")
            // The string from the page is passed on as the URL to open outside the app.
            BrowserLauncher.openInBrowser(mActivity, result)
        }

        @JavascriptInterface
        fun setAppNavBar(colorJson: String?) {
            Logger.logTagged("request_web", "CommonWebView  setAppNavBar()  =====================>colorJson=$colorJson")
            // A null argument becomes "", which JsonParser.parseColorJson handles before any view
            // changes.
            mActivity?.runOnUiThread { applyColorJson(colorJson ?: "") }
        }

        @JavascriptInterface
        fun shareContent(base64ImageData: String?, link: String?, text: String?, desc: String?) {
            Logger.logTagged("request_web", "CommonWebView  shareContent()  =====================>")
        }
    }

    private fun applyColorJson(colorJson: String) {
        Logger.logTagged("request_web", "handleColorJson() =====================> ")
        // A null parse result changes nothing; otherwise an empty colour leaves that part
        // unchanged, while the right-button text is always applied and navBarHidden shows or hides
        // the whole title area.
        val ccVo = JsonParser.parseColorJson(colorJson)
        if (ccVo != null) {
            handleNavBarColor(ccVo.navBarColor ?: "")
            handleTitleColor(ccVo.navItemColor ?: "")
            handleTitleRightText(ccVo.navRightBtnTitle ?: "")
            if (ccVo.navBarHidden) {
                binding?.llTitleWv?.visibility = View.GONE
            } else {
                binding?.llTitleWv?.visibility = View.VISIBLE
            }
        }
    }

    private fun handleNavBarColor(navBarColor: String) {
        Logger.logTagged("request_web", "handleNavBarColor =====================> navBarColor =$navBarColor")
        // Needs a non-empty colour plus a live activity and binding; Color.parseColor takes forms
        // like "#FF5722", giving 0xFFFF5722, and throws on anything it can't read, which is caught
        // and logged with the bar left as it was.
        if (!TextUtils.isEmpty(navBarColor) && mActivity != null && binding != null) {
            try {
                val colorInt = Color.parseColor(navBarColor)
                binding?.run {
                    // The same colour goes to the status bar area, the title view, viewSpace and
                    // llTitleWv so the whole top strip matches.
                    StatusBarHelper.adaptTopBarWithColorInt(mActivity, llTitleWv, colorInt, true)
                }
                binding?.title?.setBgColorInd(colorInt)
                binding?.viewSpace?.setBackgroundColor(colorInt)
                binding?.llTitleWv?.setBackgroundColor(colorInt)
            } catch (e: Exception) {
                Logger.logTagged("request_web", "handleNavBarColor ex =====================>$e")
            }
        }
    }

    private fun handleTitleColor(navItemColor: String) {
        Logger.logTagged("request_web", "handleTitleColor =====================> navItemColor =$navItemColor")
        if (!TextUtils.isEmpty(navItemColor)) {
            try {
                // One colour is used for title text, right text and the left icon tint; an
                // unparseable value is logged and nothing changes.
                val colorInt = Color.parseColor(navItemColor)
                binding?.title?.setTitleColorInt(colorInt)
                binding?.title?.setRightColorInt(colorInt)
                binding?.title?.setLeftColorFilter(colorInt)
            } catch (e: Exception) {
                Logger.logTagged("request_web", "handleTitleColor ex =====================>$e")
            }
        }
    }

    private fun handleTitleRightText(text: String) {
        Logger.logTagged("request_web", "handleTitleRightText =====================> text =$text")
        // The text is always set, so an empty string clears the right button; a click listener is
        // attached only for non-empty text, and one set by an earlier call is not removed.
        binding?.title?.setRightText(text)
        if (!TextUtils.isEmpty(text)) {
            binding?.title?.setRightOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    navBarRightButtonClicked()
                }
            })
        }
    }

    private fun handleResultVo(result: String) {
        // A null parse result does nothing; otherwise code 3 goes to showErrorAndFinish and any
        // other code shows msg as a toast, and in every parsed case the activity is then finished.
        val resultVo = JsonParser.parseResultVo(result)
        if (resultVo != null) {
            if (resultVo.code == 3) {
                showErrorAndFinish(resultVo.msg)
            } else {
                mActivity?.showToast(resultVo.msg)
            }
            mActivity?.finish()
        }
    }
}
