/*
 * Hosts a payment web page in a WebView and turns its outcome into a move to ChargeResultActivity.
 * loadData reads the intent bundle into fields, configures the WebView, attaches both clients and
 * then loads the URL. The page reports back through a JavaScript bridge registered as "android".
 * handlePayResultText either closes the screen, fails, or asks the view model for a status
 * enquiry, whose answer arrives through the observed linePayEnquiry LiveData and is handled by
 * handleEnquiryStatus. Links with non-web schemes are handed to other apps, and base64 JPEG
 * downloads are saved to the gallery.
 */
package com.ralredex.ebike.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import schedulers.IoScheduler
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.navigation.MarketHelper
import app.net.AutoDisposeHelper
import app.scheduler.MainScheduler
import app.util5.AppHelper
import app.util5.DeepLinkHelper
import app.util5.Logger
import app.util5.StatusBarUtils

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.ebike.bean.data.pay.LinePayParam
import com.ralredex.ebike.databinding.ActivityLinePayWebViewBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pay.FomoWxPayVM
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity

import io.reactivex.Observable

import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * line支付
 */
class LinePayWebViewActivity :
    MVVMVbActivity<FomoWxPayVM, ActivityLinePayWebViewBinding>() {

    /**
     * Page address read from the intent bundle; attachWebClients loads it, and an empty string is
     * loaded when it is null.
     */
    var webViewUrl: String? = null

    /**
     * This field and the charge fields after it are filled only by readIntentExtras.
     * finishWithFailure and finishWithSuccess copy them unchanged into the result bundle.
     */
    var chargeAmount: Double = 0.0

    var payCdbFree: Double = 0.0

    var chargeType: Int = 0

    var chargeAdditional: String = ""

    var chargeCouponId: Int = 0

    var passCardId: Int = 0

    var chargeFrom: Int = 0

    var payCc: String = ""

    var payPhone: String = ""

    var rideCardDuration: Int = 0

    var orderNo: String = ""

    /**
     * Not forwarded to the result screen. It is used only as the trade number in the status
     * enquiry.
     */
    var lineTradeNo: String = ""

    var payUseYuuPts: Int = 0

    /**
     * Holds the earliest time the next image download is accepted, not the time of the last one.
     * requestImageDownload sets it 15 seconds ahead.
     */
    var lastDownloadTime = 0L

    /**
     * 不处理数据
     */
    override fun initViews() {

    }

    /**
     * Order matters. Extras must be read before attachWebClients loads webViewUrl, and settings
     * and the bridge must be in place before that load starts.
     */
    override fun loadData() {
        readIntentExtras()
        configureWebSettings()
        attachWebClients()
    }

    /**
     * 设置状态栏颜色
     */
    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    /**
     * 设置标题栏左侧点击监听
     */
    override fun initObservers() {
        binding?.titleCo3ds?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                goBackOrFinish()
            }
        })
    }

    /**
     * 物理返回监听
     */
    override fun onNoOp() {
        // Registered against this activity's lifecycle and enabled from the start, so every system
        // back press goes to goBackOrFinish instead of finishing straight away.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBackOrFinish()
            }
        })
    }

    /**
     * Walks back through the WebView's page history first. The activity closes only when there is
     * no earlier page.
     */
    private fun goBackOrFinish() {
        if (binding?.webViewCo3ds?.canGoBack() == true) {
            binding?.webViewCo3ds?.goBack()
        } else {
            finish()
        }
    }

    /**
     * Checks run in order, so a text containing both "return" and "canceled" triggers the enquiry.
     * Null or empty text closes the screen without showing any result. Any other unmatched text
     * leads to the failure result.
     */
    private fun handlePayResultText(rawResult: String?) {
        val result = rawResult.orEmpty()
        when {
            TextUtils.isEmpty(result) -> finish()
            result.contains("return") -> requestEnquiry()
            result.contains("canceled") -> finish()
            else -> finishWithFailure(getString(R.string.common_text_wxpayfailed))
        }
    }

    private fun readIntentExtras() {
        // If the bundle is missing, every field keeps its default, and the WebView is asked to
        // load an empty URL.
        intent.getBundleExtra("action_bundle_data")?.let { params ->
            webViewUrl = params.getString("web_view_url", "")
            chargeType = params.getInt("charge_type", 0)
            chargeAmount = params.getDouble("charge_amount", 0.0)
            payCdbFree = params.getDouble("pay_cdb_free", 0.0)
            chargeAdditional = params.getString("charge_additional", "")
            chargeCouponId = params.getInt("charge_coupon_id", 0)
            rideCardDuration = params.getInt("ride_card_duration", 0)
            passCardId = params.getInt("pass_card_id", 0)
            chargeFrom = params.getInt("charge_from", 0)
            payCc = params.getString("pay_cc", "")
            payPhone = params.getString("pay_phone", "")
            orderNo = params.getString("order_no", "")
            lineTradeNo = params.getString("line_trade_no", "")
            payUseYuuPts = params.getInt("pay_use_yuu_pts", 0)

        }
    }

    /**
     * Exposed to page scripts as window.android. WebView calls JavascriptInterface methods on its
     * own background thread, not the UI thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun linePay(result: String?) {
            Logger.logTagged("request_line", "line pay 支付结果: $result")
            // Hops to the UI thread because the handler may finish the activity, start another
            // one, or call the view model.
            runOnUiThread { handlePayResultText(result) }
        }
    }

    private fun configureWebSettings() {
        binding?.webViewCo3ds?.apply {
            settings.run {
                // Scale 1 combined with overview mode and a wide viewport makes the page start
                // zoomed out to fit the screen width.
                setInitialScale(1)
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }

            requestFocusFromTouch()
            // The bridge takes effect on the next page load. It is added here, before
            // attachWebClients calls loadUrl, so the first page can see it.
            addJavascriptInterface(JsBridge(), "android")

            overScrollMode = View.OVER_SCROLL_NEVER
            settings.run {
                setSupportZoom(true)
                javaScriptEnabled = true
                builtInZoomControls = true
                savePassword = false
                defaultTextEncodingName = "utf-8"
                displayZoomControls = false
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                domStorageEnabled = true
                databaseEnabled = true
                setSupportMultipleWindows(true)//支持多窗口
                allowContentAccess = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                saveFormData = true
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
            }
            // Every download request goes to requestImageDownload, which ignores anything that is
            // not an inline base64 JPEG.
            binding?.webViewCo3ds?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                requestImageDownload(url)
            }
        }
    }

    /**
     * Accepts one download per 15-second window. For example, a request at t=1000 ms sets the
     * limit to 16000, a request at 10000 is dropped, and one at 16001 is accepted. The window is
     * used up even if the permission is then denied.
     */
    private fun requestImageDownload(rawUrl: String?) {
        val url = rawUrl.orEmpty()
        Logger.logTagged("request_line", "onDownloadStart ------>$url")
        if (!TextUtils.isEmpty(url) && url.startsWith("data:image/jpeg;base64")) {
            val currentTime = System.currentTimeMillis()
            if (currentTime > lastDownloadTime) {
                lastDownloadTime = currentTime + 15000
                requestDownFile(object : PermissionResultListener {
                    override fun onPermissionResult(
                        allGranted: Boolean,
                        grantedList: List<String>?,
                        deniedList: List<String>?
                    ) {
                        if (allGranted) {
                            saveImageFromUrl(url)
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun saveImageFromUrl(url: String) {
        // Repeats the prefix check so the method stays correct if it is called from anywhere other
        // than requestImageDownload.
        if (TextUtils.isEmpty(url) || !url.startsWith("data:image/jpeg;base64")) return
        Observable.just(url)
            .map { tempUrl ->
                val base64 = tempUrl.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Takes the text after the first comma of "data:image/jpeg;base64,<payload>". If
                // there is nothing after the comma, the trailing empty part is dropped and
                // indexing fails. That exception ends up in the empty error handler.
                val baseData = Base64.decode(base64[1], Base64.DEFAULT)
                // decodeByteArray returns null for bytes it cannot decode. That path maps to
                // false, so no toast is shown.
                val bitmap =
                    BitmapFactory.decodeByteArray(baseData, 0, baseData.size)

                // The map result is the Boolean from saveBitmapToGallery, or false, and it decides
                // whether the success toast appears.
                if (bitmap != null && !bitmap.isRecycled) {
                    AppHelper.saveBitmapToGallery(
                        bitmap,
                        buildImageFileName(),
                        "image/jpeg",
                        hostActivity
                    )
                } else {
                    false
                }
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.getMainScheduler())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(this))
            .subscribe({ isSuccess ->
                if (isSuccess) {
                    // Decoding and saving run on the IO scheduler and the toast runs on main. The
                    // subscription is disposed when the activity is destroyed.
                    showToast(getString(R.string.common_text_savesucess))
                }
            }, { })
    }

    /**
     * 设置webview 交互view
     */
    val webViewClient: WebViewClient = object : WebViewClient() {
        // The older, String-based overload. It routes links the same way as the request-based
        // overload below.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val url = url ?: ""
            Logger.logTagged("request_line","过期：$url" )
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                if (url.startsWith("intent://")) {
                    try {
                        // Adding BROWSABLE and clearing component and selector means only
                        // activities matching the intent's own action and data can receive it. The
                        // intent starts only if at least one activity resolves, and the link
                        // counts as consumed either way.
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let { intent ->
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            hostActivity.packageManager.queryIntentActivities(intent, 0)
                                .takeIf { it.size > 0 }
                                ?.run { startActivityIfNeeded(intent, -1) }
                        }
                        return true
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                } else if (url.startsWith("mailto:")) {
                    Logger.logTagged("request_line", "1111111111111111111111111111111")
                    try {
                        // The mail address is passed with an empty subject, and any failure is
                        // only printed.
                        sendEmail(url, "")
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                    return true  //截下
                } else if (url.startsWith("market://")) {
                    try {
                        // Handed to MarketHelper; exceptions are logged and the link is still
                        // consumed.
                        MarketHelper.openUriInMarket(hostActivity, Uri.parse(url))
                    } catch (e: Exception) {
                        Logger.logError("request_line", e.message, e)
                    }
                    return true
                }
                //嘗試調用app
                DeepLinkHelper.openDeepLink(hostActivity, url)
                // Any remaining non-web scheme goes to DeepLinkHelper and is consumed, whether or
                // not an app opens.
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: ""
            Logger.logTagged("request_line", "未过期：$url")
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                if (url.startsWith("intent://")) {
                    try {
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let { intent ->
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            hostActivity.packageManager.queryIntentActivities(intent, 0)
                                .takeIf { it.size > 0 }
                                ?.run { startActivityIfNeeded(intent, -1) }
                        }
                        return true
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                } else if (url.startsWith("mailto:")) {
                    Logger.logTagged("request_line", "2222222222222222222222")
                    try {
                        sendEmail(url, "")
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    return true
                } else if (url.startsWith("market://")) {
                    try {
                        MarketHelper.openUriInMarket(hostActivity, request?.url)
                    } catch (e: Exception) {
                        Logger.logError("request_line", e.message, e)
                    }
                    return true
                }
                DeepLinkHelper.openDeepLink(hostActivity, url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onPageFinished(view: WebView?, url: String?) {
            // The progress bar is also hidden by onProgressChanged once progress reaches 100.
            binding?.progressBarCo3ds?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding?.progressBarCo3ds?.visibility = View.VISIBLE
        }

        // Only logs the failure. The page shown and the result flow are not changed.
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.logTagged("request_line", "errorCode---------------->$errorCode")
            Logger.logTagged("request_line", "description---------------->$description")
            Logger.logTagged("request_line", "failingUrl---------------->$failingUrl")
        }

        // Logs each resource request and returns the default, so no request is replaced.
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            Logger.logTagged(
                "request_line",
                "shouldInterceptRequest---------------->" + request?.url?.toString()
            )
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * 调起email应用加载数据
     */
    fun sendEmail(url: String, subject: String?) {
        val emails = arrayOf(url.replace("mailto:", ""))
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI matches only email apps. The address itself
        // travels in EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
        // When no app handles the intent, nothing is started and nothing is shown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * 设置webview
     */
    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onJsAlert(
            webView: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Shows a native non-cancelable dialog and confirms the JsResult right away, so the
            // page script continues without waiting for the tap. Returning true stops the WebView
            // from showing its own alert.
            if (webView != null) {
                val builder = AlertDialog.Builder(webView.context)
                builder.setMessage(message ?: "")
                    .setPositiveButton("确定", null)

                // 禁止响应按back键的事件
                builder.setCancelable(false)
                val dialog: AlertDialog = builder.create()
                dialog.show()
                result?.confirm()
            }
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Logger.logTagged("request_line", "JS网页加载进度：$newProgress")
            // Progress of 100 or more hides the bar. Lower values show it with the current value.
            if (newProgress == 100 || newProgress > 100) {
                binding?.progressBarCo3ds?.visibility = View.GONE
                binding?.progressBarCo3ds?.progress = newProgress
            } else {
                binding?.progressBarCo3ds?.visibility = View.VISIBLE
                binding?.progressBarCo3ds?.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, webTitle: String?) {
            super.onReceivedTitle(view, webTitle ?: "")
            Logger.logTagged("request_line", "网页标题:$webTitle")
            // Only a non-empty page title replaces the title bar text.
            if (!webTitle.isNullOrEmpty()) {
                binding?.titleCo3ds?.setTitle(webTitle)
            }
        }
    }

    /**
     * Both clients are set before loadUrl so the very first navigation passes through them.
     */
    private fun attachWebClients() {
        binding?.webViewCo3ds?.webChromeClient = webChromeClient
        binding?.webViewCo3ds?.webViewClient = webViewClient
        binding?.webViewCo3ds?.loadUrl(webViewUrl ?: "")
    }

    /**
     * Builds the enquiry from the trade number read from the intent, the base class's user token
     * and the current network state. The answer is delivered through the linePayEnquiry LiveData
     * observed below.
     */
    fun requestEnquiry() {
        val param = LinePayParam().apply {
            tradeNo = lineTradeNo
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@LinePayWebViewActivity)
            showLoad = true
        }
        // Called from handlePayResultText once the page reports a result containing "return".
        viewModel?.checkLinePayStatus(param)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityLinePayWebViewBinding {
        return ActivityLinePayWebViewBinding.inflate(inflater)
    }

    override fun createViewModel(): FomoWxPayVM {
        return ViewModelProvider(this)[FomoWxPayVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every enquiry answer goes to handleEnquiryStatus.
        viewModel?.linePayEnquiry?.observe(this, Observer { bean ->
            handleEnquiryStatus(bean)
        })
        // Any emission of netInvalid4 closes the screen without showing a result.
        viewModel?.netInvalid4?.observe(this, Observer {
            finish()
        })
    }

    override fun onDestroy() {
        // Detaches the WebView from its parent and stops loading and scripts before destroy. This
        // runs before super.onDestroy while the binding is still reachable.
        binding?.webViewCo3ds?.let {
            val webParent = it.parent as? ViewGroup
            webParent?.removeView(it)
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.clearView()
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }

    /**
     * Gallery file name, made unique to the second by currentTimestamp.
     */
    fun buildImageFileName(): String {
        return "dbs_qr_code_${currentTimestamp()}.jpg"
    }

    /**
     * Formats the current time as yyyyMMdd_HHmmss in the default locale and time zone.
     */
    fun currentTimestamp(): String =
        SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

    @SuppressLint("CheckResult")
    fun handleEnquiryStatus(bean: LinePayEnquiryResp) {
        // Statuses 0 and 1 close the screen without any result screen. Status 3 waits 3000 ms and
        // then opens the success result. Every other value opens the failure result.
        when (bean.payStatus) {
            0, 1 -> finish()
            3 -> {
                // The timer is disposed if the activity is destroyed first, so finishWithSuccess
                // does not run after destroy.
                Observable.timer(3000L, TimeUnit.MILLISECONDS)
                    .observeOn(MainScheduler.getMainScheduler())
                    .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                    .subscribe { finishWithSuccess() }
            }
            else -> finishWithFailure(getString(R.string.common_text_wxpayfailed))
        }
    }

    /**
     * Shows the message as a toast, then opens the result screen with charge_result false and the
     * charge fields from the intent. It finishes afterwards so the result screen replaces this
     * one.
     */
    private fun finishWithFailure(errorMsg: String) {
        showToast(errorMsg)
        val bundle = Bundle().apply {
            putBoolean("charge_result", false)
            putInt("charge_type", chargeType)
            putDouble("charge_amount", chargeAmount)
            putDouble("pay_cdb_free", payCdbFree)
            putString("charge_additional", chargeAdditional)
            putInt("charge_coupon_id", chargeCouponId)
            putInt("ride_card_duration", rideCardDuration)
            putInt("pass_card_id", passCardId)
            putString("order_no", orderNo)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putInt("charge_from", chargeFrom)
            putInt("pay_use_yuu_pts", payUseYuuPts)
        }
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    /**
     * Builds the same bundle as finishWithFailure, but with charge_result true and without a
     * toast.
     */
    private fun finishWithSuccess() {
        val bundle = Bundle().apply {
            putBoolean("charge_result", true)
            putInt("charge_type", chargeType)
            putDouble("charge_amount", chargeAmount)
            putDouble("pay_cdb_free", payCdbFree)
            putString("charge_additional", chargeAdditional)
            putInt("charge_coupon_id", chargeCouponId)
            putInt("ride_card_duration", rideCardDuration)
            putInt("pass_card_id", passCardId)
            putString("order_no", orderNo)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putInt("charge_from", chargeFrom)
            putInt("pay_use_yuu_pts", payUseYuuPts)
        }
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

}
