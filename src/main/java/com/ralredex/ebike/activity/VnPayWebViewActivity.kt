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
import androidx.lifecycle.ViewModelProvider

import app.navigation.MarketHelper

import com.uber.autodispose.ObservableSubscribeProxy
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityVnPayWebViewBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pay.viet.VietQrPayVM
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity

import app.callback2.PermissionResultListener

import app.net.AutoDisposeHelper

import io.reactivex.Observable
import io.reactivex.functions.Function

import schedulers.IoScheduler

import app.scheduler.MainScheduler

import app.clicks.ThrottledClickListener

import callback.ResultCallback

import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date

import app.util5.AppHelper
import app.util5.DeepLinkHelper
import app.util5.EventBusHelper
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.StatusBarUtils

class VnPayWebViewActivity : MVVMVbActivity<VietQrPayVM, ActivityVnPayWebViewBinding>() {

    /**
     * Stays null until readIntentExtras runs; loadData loads "" if it is still null.
     */
    private var webViewUrl: String? = null

    /**
     * These order fields are copied unchanged from the intent bundle into the result bundle, so
     * each one must keep the same key in readIntentExtras, sendSuccessResult and
     * sendFailureResult.
     */
    private var chargeType: Int=0

    private var payAmount: Double=0.0

    private var cdbFreeAmount: Double=0.0

    private var additionalData:String=""

    private var couponId:Int=0

    private var rideCardDuration:Int=0

    private var passCardId:Int=0

    private var orderNo:String=""

    private var payPhone:String=""

    private var payCode:String=""

    private var chargeFrom:Int=0

    private var vietTradeNo:String =""

    /**
     * Time in milliseconds until which new save requests are ignored; starting at 0 lets the first
     * request through.
     */
    private var qrLongPressTime:Long=0L

    private val webViewClient = object : WebViewClient() {
        // WebView calls this String overload on versions before API 24, and the WebResourceRequest
        // overload below on newer ones, so both must keep the same branches.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            var url = url
            // A null URL becomes "", which matches no prefix and so falls through to
            // DeepLinkHelper at the end.
            url = if (url==null)"" else url
            Logger.logTagged("request_vn","过期：" + url)
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///")) {
                return super.shouldOverrideUrlLoading(view, url)
            } else if (url.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val packageManager = hostActivity.packageManager
                    val info = packageManager.queryIntentActivities(
                        intent, 0
                    )
                    if (info.size > 0) {
                        startActivityIfNeeded(intent, -1) //有APP
                    }
                    return true
                }catch (e: URISyntaxException){
                    e.printStackTrace()
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }else if (url.startsWith("mailto:")){
                Logger.logTagged("request_vn","1111111111111111111111111111111")
                try {
                    // Errors from sendMailTo are swallowed, and true is still returned, so the
                    // page stays where it is.
                    sendMailTo(url, "")
                }catch (e: Exception){
                    e.printStackTrace()
                }
                return true
            }else if (url.startsWith("market://")){
                try {
                    MarketHelper.openUriInMarket(hostActivity, Uri.parse(url))
                }catch (e: Exception){
                    Logger.logError("request_vn",e.message,e)
                }
                return true
            }
            // Any scheme not matched above goes to DeepLinkHelper instead of the WebView.
            DeepLinkHelper.openDeepLink(hostActivity, url)
            return true
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url:String = if(request?.url!=null) request.url.toString() else ""
            Logger.logTagged("request_vn","未过期：" + url)
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///")) {
                return super.shouldOverrideUrlLoading(view, url)
            } else if (url.startsWith("intent://")) { // Handle intent scheme
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val packageManager = hostActivity.packageManager
                    val info = packageManager.queryIntentActivities(
                        intent, 0
                    )
                    if (info.size > 0) {
                        startActivityIfNeeded(intent, -1) //有APP
                    }
                    return true
                }catch (e: URISyntaxException){
                    e.printStackTrace()
                    // Same fallback as the String overload, but through the request-based super
                    // method.
                    return super.shouldOverrideUrlLoading(view, request)
                }
            } else if (url.startsWith("mailto:")) {
                Logger.logTagged("request_vn","2222222222222222222222")
                try {
                    sendMailTo(url, "")
                }catch (e: Exception){
                    e.printStackTrace()
                }
                return true
            }else if (url.startsWith("market://")) {
                try {
                    MarketHelper.openUriInMarket(hostActivity, request?.url)
                }catch (e: Exception){
                    Logger.logError("request_vn",e.message,e)
                }
                return true
            }
            DeepLinkHelper.openDeepLink(hostActivity, url)
            return true
        }

        // Together with onPageStarted this shows the progress bar only while a page is loading;
        // onProgressChanged also toggles it.
        override fun onPageFinished(view: WebView?, url: String?) {
            binding?.run {
                progressBarCo3ds.visibility= View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding?.run {
                progressBarCo3ds.visibility= View.VISIBLE
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.logTagged("request_vn", "errorCode---------------->$errorCode")
            Logger.logTagged("request_vn", "description---------------->$description")
            Logger.logTagged("request_vn", "failingUrl---------------->$failingUrl")
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            Logger.logTagged("request_vn", "shouldInterceptRequest---------------->" + request?.url?.toString())
            return super.shouldInterceptRequest(view, request)
        }
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, progress: Int) {
            Logger.logTagged("request_vn","JS网页加载进度："+progress)
            // Progress of 100 or more hides the bar; for example, 45 keeps it visible and sets it
            // to 45.
            if (progress == 100 || progress > 100) {
                binding?.run {
                    progressBarCo3ds.visibility= View.GONE
                    progressBarCo3ds.progress = progress
                }
            } else {
                binding?.run {
                    progressBarCo3ds.visibility= View.VISIBLE
                    progressBarCo3ds.progress = progress
                }
            }
        }

        // H5页面展示在Title上
        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title is passed to super as "", and the toolbar is only updated for non-empty
            // titles, so a page without a title keeps the previous one.
            super.onReceivedTitle(view, if (title==null)"" else title)
            Logger.logTagged("request_vn", "网页标题:" + title)
            if (!TextUtils.isEmpty(title)) {
                binding?.run {
                    titleCo3ds.setTitle(title)
                }
            }
        }

        // Shows the alert as a native dialog with a single button. result.confirm() runs right
        // after show(), so the page's script resumes while the dialog is still open, and returning
        // true tells WebView the alert was handled.
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            if (view == null){
                return true
            }
            AlertDialog.Builder(view.context)
                .setMessage(message ?: "")
                .setPositiveButton("确定", null)
                .setCancelable(false)
                .create().show()
            if (result == null){
                return true
            }
            result.confirm()
            return true
        }
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityVnPayWebViewBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this)[VietQrPayVM::class.java]

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(this)
    }

    override fun initViews() {

    }

    /**
     * Fills the order fields from the "action_bundle_data" bundle. Without that bundle every field
     * keeps its default, and webViewUrl stays null; a missing key gives 0, 0.0 or "".
     */
    private fun readIntentExtras() {
        val bundle = intent.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            chargeType = bundle.getInt("charge_type", 0)
            payAmount = bundle.getDouble("charge_amount", 0.0)
            passCardId = bundle.getInt("pass_card_id", 0)
            rideCardDuration = bundle.getInt("ride_card_duration", 0)
            couponId = bundle.getInt("charge_coupon_id", 0)
            payCode = bundle.getString("pay_cc", "")
            payPhone = bundle.getString("pay_phone", "")
            orderNo = bundle.getString("order_no", "")
            cdbFreeAmount = bundle.getDouble("pay_cdb_free", 0.0)
            additionalData = bundle.getString("charge_additional", "")
            chargeFrom = bundle.getInt("charge_from", 0)
            vietTradeNo = bundle.getString("viet_trade_no", "")
            webViewUrl = bundle.getString("web_view_url", "")
        }
    }

    /**
     * Registered as "android" in loadData, so the page calls window.android.appotaPay(...).
     */
    inner class PaymentJsBridge{

        /**
         * WebView runs JavascriptInterface methods on a background thread, so the result is
         * handled on the UI thread, where finish and starting activities belong.
         */
        @JavascriptInterface
        fun appotaPay(result: String?) {
            Logger.logTagged("request_vn", "vn pay 支付结果: ${result}" )
            runOnUiThread {
                handlePayResult(result)
            }
        }

    }

    /**
     * Matches by substring, so any text containing "success" counts as success. Because "success"
     * is checked first, a text containing both words is a success. Null or empty text closes the
     * page without opening a result screen.
     */
    private fun handlePayResult(result:String?){
        val data = result ?: ""
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }
        when {
            data.contains("success") -> {
                EventBusHelper.postEventWithValue(3000L)
                sendSuccessResult()
            }
            data.contains("canceled") -> {
                // 主动关闭webview
                finish()
            }
            else -> {
                // Any other non-empty text, for example "failed", shows a toast and opens the
                // result screen with charge_result false.
                val errorMsg = getString(R.string.common_text_wxpayfailed)
                sendFailureResult(errorMsg)
            }
        }
    }

    /**
     * Opens the result screen with charge_result true and the stored order fields, then finishes
     * so that back does not return to the payment page.
     */
    private fun sendSuccessResult() {
        val bundle = Bundle()
        bundle.putBoolean("charge_result", true)
        bundle.putInt("charge_type", chargeType)
        bundle.putDouble("charge_amount", payAmount)
        bundle.putDouble("pay_cdb_free", cdbFreeAmount)
        bundle.putString("charge_additional", additionalData)
        bundle.putInt("charge_coupon_id", couponId)
        bundle.putInt("ride_card_duration", rideCardDuration)
        bundle.putInt("pass_card_id", passCardId)
        bundle.putString("order_no", orderNo)
        bundle.putString("pay_phone", payPhone)
        bundle.putString("pay_cc", payCode)
        bundle.putInt("charge_from", chargeFrom)
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    /**
     * Same keys as sendSuccessResult, except that charge_result is false and a toast with errorMsg
     * is shown first.
     */
    private fun sendFailureResult(errorMsg: String) {
        showToast(errorMsg)
        val bundle = Bundle()
        bundle.putBoolean("charge_result", false)
        bundle.putInt("charge_type", chargeType)
        bundle.putDouble("charge_amount", payAmount)
        bundle.putDouble("pay_cdb_free", cdbFreeAmount)
        bundle.putString("charge_additional", additionalData)
        bundle.putInt("charge_coupon_id", couponId)
        bundle.putInt("ride_card_duration", rideCardDuration)
        bundle.putInt("pass_card_id", passCardId)
        bundle.putString("order_no", orderNo)
        bundle.putString("pay_phone", payPhone)
        bundle.putString("pay_cc", payCode)
        bundle.putInt("charge_from", chargeFrom)
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun initObservers() {
        binding?.run {

            // The toolbar's left button steps back through web history before closing, the same as
            // system back.
            titleCo3ds.setLeftOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    handleBackPress()
                }
            })

        }
    }

    override fun onNoOp() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so system
        // back goes back a page in the WebView and closes the activity only when there is no
        // history left.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding?.webViewCo3ds?.canGoBack() == true) {
                    binding?.webViewCo3ds?.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Must call readIntentExtras first, because webViewUrl is only set there and loadUrl runs at
     * the end.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun loadData() {
        readIntentExtras()
        val mWebSettings: WebSettings? = binding?.webViewCo3ds?.settings
        //设置屏幕自适应
        binding?.webViewCo3ds?.setInitialScale(1)
        mWebSettings?.setLoadWithOverviewMode(true)
        mWebSettings?.setUseWideViewPort(true)
        //不使用缓存：
        mWebSettings?.cacheMode = WebSettings.LOAD_NO_CACHE

        binding?.webViewCo3ds?.requestFocusFromTouch()
        // The bridge is added before loadUrl so the page can reach window.android on its first
        // load.
        binding?.webViewCo3ds?.addJavascriptInterface(PaymentJsBridge(), "android")
        // 设置不滚动
        binding?.webViewCo3ds?.overScrollMode = View.OVER_SCROLL_NEVER
        // 设置可缩放
        mWebSettings?.setSupportZoom(true)
        mWebSettings?.javaScriptEnabled = true
        mWebSettings?.builtInZoomControls = true
        mWebSettings?.setSavePassword(false)
        mWebSettings?.defaultTextEncodingName = "utf-8" //设置编码格式

        // 其他细节操作
        mWebSettings?.displayZoomControls = false//隐藏原生的缩放控件
        // File access stays on, but file URLs may neither read other files nor make cross-origin
        // requests.
        mWebSettings?.setAllowFileAccess(true) //设置可以访问文件
        mWebSettings?.setAllowFileAccessFromFileURLs(false)
        mWebSettings?.setAllowUniversalAccessFromFileURLs(false)

        mWebSettings?.domStorageEnabled = true
        mWebSettings?.databaseEnabled = true //启用数据库
        mWebSettings?.setSupportMultipleWindows(true)
        mWebSettings?.allowContentAccess = true
        mWebSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        mWebSettings?.saveFormData = true
        mWebSettings?.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings?.setLoadsImagesAutomatically(true) //支持自动加载图片

        // Downloads are not given to a download manager. Their URL takes the same save path as a
        // long-pressed image, so only base64 image data and http(s) URLs end up saved.
        binding?.webViewCo3ds?.setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->

            requestQrPermissionAndSave(url)

        }
        // Returning true from handleLongClick consumes the long press; false leaves the default
        // handling in place.
        binding?.webViewCo3ds?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                return handleLongClick()
            }
        })

        binding?.webViewCo3ds?.setWebChromeClient(chromeClient)
        binding?.webViewCo3ds?.setWebViewClient(webViewClient)
        binding?.webViewCo3ds?.loadUrl(webViewUrl ?: "")
    }

    /**
     * Detaches the WebView from its parent before destroying it. Loading is stopped and JavaScript
     * turned off first so the page cannot call the bridge during teardown. super.onDestroy runs
     * last, after the WebView is gone.
     */
    override fun onDestroy() {
        binding?.run {
            val parent = webViewCo3ds.parent
            if (parent is ViewGroup){
                parent.removeView(webViewCo3ds)
            }
        }
        binding?.run {
            webViewCo3ds.stopLoading()
            webViewCo3ds.settings.javaScriptEnabled = false
            webViewCo3ds.clearHistory()
            webViewCo3ds.clearView()
            webViewCo3ds.removeAllViews()
            webViewCo3ds.destroy()
        }
        super.onDestroy()
    }

    /**
     * Same rule as the back callback: go back in web history if possible, otherwise close.
     */
    private fun handleBackPress() {
        if (binding?.webViewCo3ds?.canGoBack() == true) {
            binding?.webViewCo3ds?.goBack()
        } else {
            finish()
        }
    }

    /**
     * 打开邮件应用，收件人取自 mailto: 链接
     */
    fun sendMailTo(mailto: String, subject: String?) {
        val selectorEmail = Intent(Intent.ACTION_SENDTO)
        selectorEmail.data = Uri.parse("mailto:")
        val email = arrayOf(mailto.replace("mailto:", ""))
        selectorEmail.putExtra(Intent.EXTRA_EMAIL, email)
        selectorEmail.putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
        // Without an app that handles ACTION_SENDTO, nothing is started, which avoids an
        // ActivityNotFoundException.
        if (selectorEmail.resolveActivity(packageManager) != null) {
            startActivity(selectorEmail)
        }
    }

    /**
     * Starts at most one save every 15 seconds, whatever the URL. For example, a request at time t
     * sets qrLongPressTime to t + 15000, and every request up to that moment returns early. The
     * window is used up even if the permission is later denied.
     */
    private fun requestQrPermissionAndSave(url:String?) {
        var safeUrl = url ?: ""
        if(TextUtils.isEmpty(safeUrl)){
            return
        }

        // 15 秒内只处理一次
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis <= qrLongPressTime) {
            return
        }

        qrLongPressTime = currentTimeMillis + 1000 * 15

        Logger.logTagged("request_vn", "requestCodeQRCodePermissions ------>$safeUrl")
        // The save runs only when the listener reports isPermitted as true; otherwise the request
        // is dropped.
        requestDownFile(
            object : PermissionResultListener {
                override fun onPermissionResult(
                    isPermitted: Boolean,
                    permittedPermissions: List<String>?,
                    rejectedPermissions: List<String>?
                ) {
                    if (!isPermitted) {
                        return
                    }
                    handleScanResult(safeUrl)

                }
            }
        )
    }

    /**
     * Uses the device's default locale and time zone. The result gives the date and time down to
     * the second, so two saves in the same second get the same name.
     */
    fun buildTimestamp(): String {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        return sdf.format(Date())
    }

    fun buildImageFileName(): String {
        return "viet_pay_image_${buildTimestamp()}.jpg"
    }

    /**
     * Only image hit types are handled, where result.extra holds the image's URL or data string.
     * The method returns true only for a non-empty value, and every other type returns false.
     */
    fun handleLongClick():Boolean{
        Logger.logTagged("request_vn", "handleLongClick ---------->")
        val result = binding?.webViewCo3ds?.hitTestResult
        if(result!=null) {
            Logger.logTagged("request_vn", "handleLongClick ---------->：" + "type=" + result.type)
            if (result.type == WebView.HitTestResult.IMAGE_TYPE ||
                result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {

                val imgUrl: String = result.extra ?: ""

                requestQrPermissionAndSave(imgUrl)

                return !TextUtils.isEmpty(imgUrl)
            }
        }
        return false
    }

    /**
     * Base64 data is checked first. The "http" prefix also covers "https", and any other value is
     * ignored without a message.
     */
    fun handleScanResult(result: String?) {
        val safeResult = result.orEmpty()
        if (AppHelper.isBase64Image(safeResult)) {
            saveBase64Image(safeResult)
        } else if (safeResult.startsWith("https") || safeResult.startsWith("http")) {
            saveImageFromUrl(safeResult)
        }
    }

    /**
     * Shows the success toast only when saveBitmapToGallery returns true. onStopped does nothing,
     * so a stopped fetch gives no feedback.
     */
    fun saveImageFromUrl(url: String?) {
        val safeUrl = url.orEmpty()
        ImageLoader.getInstance().fetchBitmapNoCache(
            this,
            safeUrl,
            object : ResultCallback<Bitmap?> {
                override fun onStopped() {
                }

                override fun onValue(bitmap: Bitmap?) {
                    val fileName = buildImageFileName()
                    val saved = AppHelper.saveBitmapToGallery(
                        (bitmap as Bitmap),
                        fileName,
                        "image/jpeg",
                        hostActivity
                    )
                    if (saved) showToast(getString(R.string.common_text_savesucess))
                }
            })
    }

    /**
     * Returns at once for text that AppHelper.isBase64Image rejects. Decoding and saving run on
     * the IO scheduler and the result is delivered on the main scheduler. The AutoDispose binding
     * ends the stream when the activity is destroyed.
     */
    fun saveBase64Image(base64Image: String?) {
        val safeBase64 = base64Image.orEmpty()
        if (!AppHelper.isBase64Image(safeBase64)) {
            return
        }
        val subscribe: ObservableSubscribeProxy<Boolean> = Observable.just(safeBase64)
            .map(Function<String, Boolean> { base64String: String ->
                val split = base64String.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val pureBase64Encoded = split[1]
                val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
                val decodedBitmap =
                    BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                var isSaved = false
                if (decodedBitmap != null && !decodedBitmap.isRecycled) {
                    val fileName = buildImageFileName()
                    isSaved = AppHelper.saveBitmapToGallery(
                        decodedBitmap,
                        fileName,
                        "image/jpeg",
                        hostActivity
                    )
                }
                isSaved
            })
            .subscribeOn(IoScheduler.getIoScheduler())
            .observeOn(MainScheduler.getMainScheduler())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(this))
        // The error consumer is empty, so a failed decode or save shows no message, and false also
        // shows none.
        subscribe.subscribe({ result -> if (result) showToast(getString(R.string.common_text_savesucess)) }, { })
    }
}
