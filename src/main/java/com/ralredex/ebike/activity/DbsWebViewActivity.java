package com.ralredex.ebike.activity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

import com.google.gson.JsonSyntaxException;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.DbsPayResult;
import com.ralredex.ebike.databinding.ActivityDbsWebviewBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;

import app.common.DeviceInfo;
import app.common.ShareEventHelper;
import app.common.UserSession;

import io.reactivex.Observable;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.navigation.MarketHelper;

import app.net.AutoDisposeHelper;

import network.AppInfo;

import app.util5.AppHelper;
import app.util5.EventBusHelper;
import app.util5.JsonParser;
import app.util5.Logger;
import app.util5.StatusBarUtils;

public class DbsWebViewActivity extends MvpVbActivity<DefaultPresenter, ActivityDbsWebviewBinding> implements CheckoutWebviewView {
    /**
     * These four values come from the intent bundle and are only used to build the form POST in
     * loadPaymentPage.
     */
    public String webViewUrl;
    public String requestId;
    public String transactionId;
    public String encryptedPayload;
    /**
     * Built in the constructor so it already exists when configureWebView registers it with the
     * page under the name "android".
     */
    public PaymentJsBridge jsBridge;

    /**
     * These charge values are read from the bundle in readIntentExtras and copied unchanged into
     * the result bundles, so the result screen sees what the caller passed in.
     */
    public double chargeAmount;
    public double payCdbFree;
    public int chargeType;
    public String chargeAdditional;
    public int chargeCouponId;
    public int rideCardDuration;
    public int passCardId;
    public int chargeFrom;
    public String payCc;
    public String payPhone;
    public String orderNo;
    public String evCarPayResultUrl;
    public int payUseYuuPts;

    public DbsWebViewActivity() {
        // The bridge callback may run off the main thread, so the result is posted to the UI
        // thread before handlePayResult touches views or starts activities.
        this.jsBridge = new PaymentJsBridge(new PaymentJsBridge.PaymentCallback() {
            @Override
            public void onTransactionFinished(String transactionId) {
                //支付结果处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlePayResult(transactionId);
                    }
                });
            }

            @Override
            public void onSchemaChecked(String url) {
            }
        });
    }


    @Override
    public ActivityDbsWebviewBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityDbsWebviewBinding.inflate(inflater);
    }

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public void onNoOp() {
        // Registered with this activity as owner, so the callback is removed with the lifecycle.
        // Back first walks the WebView history, for example out of a 3DS step to the checkout
        // page, and closes the screen only when there is no history left.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.webViewCo3ds.canGoBack()) {
                    binding.webViewCo3ds.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Unlike the system back button, the title's left button closes the screen at once without
        // stepping back through the page history.
        binding.titleCo3ds.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPageReady() {
        // The order matters, because loadPaymentPage uses webViewUrl, requestId and
        // encryptedPayload, which only readIntentExtras fills in, and it runs after the settings
        // and bridge are in place.
        readIntentExtras();
        configureWebView();
        loadPaymentPage();
    }

    /**
     * Static forwarders that let the anonymous listeners reach the instance methods through an
     * explicit activity reference.
     */
    public static void dispatchPayResult(DbsWebViewActivity activity, String transactionId) {
        activity.handlePayResult(transactionId);
    }

    public static void dispatchDownloadStart(DbsWebViewActivity activity, String url) {
        activity.handleDownloadStart(url);
    }

    /**
     * The argument is the JSON string the page passed through the bridge, not a bare id. On
     * success it opens the success flow. On failure it looks at submitUrl: if it is empty the
     * screen closes, if it contains "paySuccess" the failure result opens, and if it contains
     * "payCancel" a cancel toast is shown before closing. Any other URL leaves the page open.
     * Malformed JSON is only printed, and the user stays on the page.
     */
    public final void handlePayResult(String transactionId) {
        //接收到js传递过来结果
        try {
            DbsPayResult dbsPayResult = JsonParser.Companion.parseDbsPayResult(transactionId);
            if(dbsPayResult != null){
                //判断是否支付成功
                if(dbsPayResult.getSuccess()){
                    //支付成功
                    openChargeSuccessResult();
                }else{

                    String redirectUrl = dbsPayResult.getSubmitUrl();
                    if(TextUtils.isEmpty(redirectUrl)){
                        finish();
                    }else{

                        if(redirectUrl.contains("paySuccess")){
                            openChargeFailedResult("");
                        }else if(redirectUrl.contains("payCancel")){
                            showToast(getString(R.string.common_text_cancelpaymenttips));
                            finish();
                        }
                    }

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the earliest time at which the next download is accepted, not the time of the last
     * one.
     */
    public long lastDownloadTime = 0;
    /**
     * Only base64 JPEG data URLs are handled. A download accepted at t=1000 ms sets the gate to
     * 16000, so a second one at t=5000 is dropped and one at t=16001 is accepted. The gate moves
     * before the permission request, so a denied request still blocks retries for 15 seconds.
     */
    public final void handleDownloadStart(String url) {
        Logger.logTagged("request_dbs","onDownloadStart ------>"+url);
        if (!TextUtils.isEmpty(url) && url.startsWith("data:image/jpeg;base64")) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > lastDownloadTime) {
                lastDownloadTime = currentTimeMillis + 1000 * 15;
                requestDownFile((granted, grantedPermissions, deniedPermissions) -> {
                    if (granted) {
                        saveDataUrlImage(url);
                    }
                });
            }
        }
    }

    /**
     * The prefix is checked again because this method is public and can be called without
     * handleDownloadStart. Decoding and the gallery write run on the io scheduler and the toast
     * runs on the main thread. The subscription is disposed on destroy, so nothing is shown after
     * the activity is gone.
     */
    public final void saveDataUrlImage(String dataUrl) {
        if (TextUtils.isEmpty(dataUrl) || !dataUrl.startsWith("data:image/jpeg;base64")) {
            return;
        }

        Observable.just(dataUrl)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String url) throws Exception {
                        // A data URL looks like "data:image/jpeg;base64,<payload>", so the text
                        // after the first comma is the base64 image body.
                        String[] split = url.split(",");
                        String base64 = split[1];
                        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        // If decodeByteArray cannot make a bitmap from the bytes it returns null,
                        // and that yields false, so no success message is shown.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            return AppHelper.saveBitmapToGallery(bitmap, buildQrFileName(), "image/jpeg", hostActivity);
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            showMessage(getString(R.string.common_text_savesucess));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error from splitting, decoding or saving ends here and is ignored, so
                    // the user sees no message at all.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public String currentTimestamp() {
        // The timestamp uses the device's local time zone and has one-second resolution.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    /**
     * Produces names of the form dbs_qr_code_yyyyMMdd_HHmmss.jpg for the gallery entry.
     */
    public String buildQrFileName() {
        return "dbs_qr_code_" + currentTimestamp() + ".jpg";
    }

    public WebViewClient webViewClient = new WebViewClient() {
        // This is the older String-based callback used by the platform on API levels before 21.
        // The one below it runs the same scheme routing for the WebResourceRequest form.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.logTagged("h5_url","过期："+url);

            if (url.startsWith("intent://")) {

                // 处理intent协议
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    List<ResolveInfo> list = hostActivity.getPackageManager().queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // A URI that cannot be parsed falls back to the default handling instead of
                    // being consumed.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }else if(url.startsWith("mailto:")){
                Logger.logTagged("h5_url","1111111111111111111111111111111");
                try {
                    // Failures from the mail intent are swallowed, and true is still returned so
                    // the WebView never navigates to the mailto: URL.
                    sendEmail(url,"");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }else if(url.startsWith("market://")){
                try {
                    // Store links go to MarketHelper. Errors are logged, and the link is still
                    // consumed.
                    MarketHelper.openUriInMarket(hostActivity, Uri.parse(url));
                } catch (Exception e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }

                return true;
            }


            //其他链接继续加载
            return super.shouldOverrideUrlLoading(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.logTagged("h5_url","未过期："+request.getUrl().toString());


            if (request.getUrl().toString().startsWith("intent://")) {
                // 处理intent协议
                try {
                    Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    List<ResolveInfo> list = hostActivity.getPackageManager().queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return true;
            }else if(request.getUrl().toString().startsWith("mailto:")){
                Logger.logTagged("h5_url","2222222222222222222222");
                try {
                    sendEmail(request.getUrl().toString(),"");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }else if(request.getUrl().toString().startsWith("market://")){
                try {
                    MarketHelper.openUriInMarket(hostActivity, request.getUrl());
                } catch (Exception e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }

                return true;
            }

            // 其他链接继续加载
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This hides the bar after the page finishes, in addition to the progress callback, so
            // it does not stay visible if the last progress report was below 100.
            binding.progressBarCo3ds.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.progressBarCo3ds.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.logTagged("h5_url","errorCode---------------->"+errorCode);
            Logger.logTagged("h5_url","description---------------->"+description);
            Logger.logTagged("h5_url","failingUrl---------------->"+failingUrl);
        }


        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.logTagged("h5_url","shouldInterceptRequest---------------->"+request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

    };



    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logTagged("request", "JS网页加载进度：" + newProgress);

            // Any value of 100 or more counts as complete and hides the bar. Lower values keep it
            // shown and update its level.
            if (newProgress == 100 || newProgress > 100) {
                binding.progressBarCo3ds.setVisibility(View.GONE);
                binding.progressBarCo3ds.setProgress(newProgress);
            } else {
                binding.progressBarCo3ds.setVisibility(View.VISIBLE);
                binding.progressBarCo3ds.setProgress(newProgress);
            }

        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            // The page's alert is shown in a native dialog that cannot be dismissed by tapping
            // outside it. Returning true stops the WebView from showing its own dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());

            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();

            // The JsResult is confirmed right away, so the page's script continues while the
            // dialog is still on screen and does not wait for the button.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logTagged("web", "网页标题:" + title);
            //返回网页的标题title
            if (!TextUtils.isEmpty(title)) {
                binding.titleCo3ds.setTitle(title);
            }
        }
    };




    private void configureWebView() {
        WebSettings settings = binding.webViewCo3ds.getSettings();
        // An initial scale of 1, together with overview mode and a wide viewport, makes a page
        // wider than the screen zoom out to fit its width.
        binding.webViewCo3ds.setInitialScale(1);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不采用缓存
        binding.webViewCo3ds.requestFocusFromTouch();
        // The page reaches the bridge as window.android, and this is how it reports the payment
        // result back to handlePayResult.
        binding.webViewCo3ds.addJavascriptInterface(jsBridge, "android");
        binding.webViewCo3ds.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setSupportZoom(true);// 是否支持缩放
        settings.setJavaScriptEnabled(true);// 是否调用js
        settings.setBuiltInZoomControls(true);// 启用内置缩放
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(false);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportMultipleWindows(true);

        settings.setAllowContentAccess(true);
        //布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSaveFormData(true);
        //设置允许js弹出窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        // Downloads started by the page are sent to handleDownloadStart, which only acts on base64
        // JPEG data URLs.
        binding.webViewCo3ds.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                dispatchDownloadStart(DbsWebViewActivity.this, url);
            }
        });

    }


    /**
     * If there is no session token, the method returns before the clients are set or anything is
     * posted, so the WebView stays blank.
     */
    private void loadPaymentPage() {

        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)){
            return;
        }

        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("accept-language", DeviceInfo.getInstance().getLanguage());
        stringStringMap.put("X-Atayun-Token", token);
        stringStringMap.put("X-Atayun-OS", AppInfo.getOsType());
        stringStringMap.put("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion());
        stringStringMap.put("X-Atayun-Version", DeviceInfo.getInstance().getVersionName());
        stringStringMap.put("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode());
        stringStringMap.put("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize());
        stringStringMap.put("X-Atayun-Brand", DeviceInfo.getInstance().getBrand());
        stringStringMap.put("X-Atayun-API-Version", AppInfo.getApiVersion());
        stringStringMap.put("X-Atayun-channel", "" + DeviceInfo.getInstance().getChannel());
        stringStringMap.put("X-Atayun-Network", "" + DeviceInfo.getInstance().getNetworkType());

        // The clients are set before postUrl, so scheme routing, progress and title handling apply
        // from the first request.
        binding.webViewCo3ds.setWebChromeClient(webChromeClient);
        binding.webViewCo3ds.setWebViewClient(webViewClient);

        try {
            // Both values are URL-encoded and joined as an application/x-www-form-urlencoded body
            // for the POST. If either is null, encoding throws, and the catch below only logs it,
            // so nothing loads.
            String data = "requestId="+URLEncoder.encode(requestId, "UTF-8")
                    +"&encryptedPayload="+ URLEncoder.encode(encryptedPayload, "UTF-8");

            Logger.logTagged("request_dbs","form 原始数据每个参数encode------>"+data);

            binding.webViewCo3ds.postUrl(webViewUrl, data.getBytes(StandardCharsets.UTF_8));


        } catch (Exception e) {
            Logger.logTagged("request_dbs","form 原始数据每个参数encode------>"+e.getMessage());
        }

    }

    private void readIntentExtras() {
        // All extras sit inside one nested bundle. If it is absent, every field keeps its default
        // (null or 0), and evCarPayResultUrl is the only one given a non-null default here.
        Bundle extras = getIntent().getBundleExtra("action_bundle_data");
        if (extras == null){
            return;
        }

        webViewUrl = extras.getString("web_view_url");
        requestId = extras.getString("request_id");
        transactionId = extras.getString("transaction_id");
        encryptedPayload = extras.getString("encrypted_payload");

        chargeType = extras.getInt("charge_type", 0);
        chargeAmount = extras.getDouble("charge_amount", 0);
        payCdbFree = extras.getDouble("pay_cdb_free", 0);
        chargeAdditional = extras.getString("charge_additional");

        chargeCouponId = extras.getInt("charge_coupon_id", 0);
        rideCardDuration = extras.getInt("ride_card_duration", 0);
        passCardId = extras.getInt("pass_card_id", 0);
        chargeFrom = extras.getInt("charge_from", 0);

        payCc = extras.getString("pay_cc");
        payPhone = extras.getString("pay_phone");
        orderNo = extras.getString("order_no");
        evCarPayResultUrl = extras.getString("ev_car_pay_result_url", "");
        payUseYuuPts = extras.getInt("pay_use_yuu_pts", 0);
    }


    @Override
    public void onDestroy() {

        // The WebView is detached from its parent and stopped before destroy(), and JavaScript is
        // switched off first so scripts cannot run during teardown.
        if (binding != null) {
            ViewParent parent = binding.webViewCo3ds.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.webViewCo3ds);
            }
            binding.webViewCo3ds.stopLoading();
            binding.webViewCo3ds.getSettings().setJavaScriptEnabled(false);
            binding.webViewCo3ds.clearHistory();
            binding.webViewCo3ds.clearView();
            binding.webViewCo3ds.removeAllViews();
            binding.webViewCo3ds.destroy();
        }
        // Clearing the bridge callback keeps a late call from the page from reaching this
        // destroyed activity. super.onDestroy() runs last, after the teardown.
        if (jsBridge != null) {
            jsBridge.clearCallback();
        }
        super.onDestroy();
    }


    /**
     * The recipient is whatever follows "mailto:" in the URL, and the second argument goes in as
     * the subject. ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, and
     * nothing happens when no app resolves it.
     */
    public void sendEmail(String url,String body){
        String userEmail = url.replace("mailto:","");
        String[] email = {userEmail};
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, email);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, body);
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    /**
     * The toast shows responseCode, and the only caller in this class passes an empty string. The
     * bundle repeats the charge fields from readIntentExtras with charge_result set to false, then
     * this screen closes so back does not return to the payment page.
     */
    public final void openChargeFailedResult(String responseCode) {
        showToast(responseCode);
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", false);
        bundle.putInt("charge_type", chargeType);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putString("charge_additional", chargeAdditional);
        bundle.putInt("charge_coupon_id", chargeCouponId);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putString("order_no", orderNo);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("pay_cc", payCc);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);

        finish();
    }


    public final void openChargeSuccessResult() {
        // The default event is posted before either branch, so listeners hear about the success
        // whichever screen follows.
        EventBusHelper.postDefaultEvent();
        // Charge types 9 and 10 skip ChargeResultActivity. They set the share pay-success flag and
        // open evCarPayResultUrl through PayHelper, and that URL defaults to "" when the caller
        // did not supply it.
        if (chargeType == 9 || chargeType == 10) {
            ShareEventHelper.Companion.setPaySuccess(this, true);
            PayHelper.openPayResultUrl(this, evCarPayResultUrl);
            finish();
        } else {
            // Every other charge type gets the same bundle as the failure path, but with
            // charge_result set to true.
            Bundle bundle = new Bundle();
            bundle.putBoolean("charge_result", true);
            bundle.putInt("charge_type", chargeType);
            bundle.putDouble("charge_amount", chargeAmount);
            bundle.putDouble("pay_cdb_free", payCdbFree);
            bundle.putString("charge_additional", chargeAdditional);
            bundle.putInt("charge_coupon_id", chargeCouponId);
            bundle.putInt("ride_card_duration", rideCardDuration);
            bundle.putInt("pass_card_id", passCardId);
            bundle.putString("order_no", orderNo);
            bundle.putString("pay_phone", payPhone);
            bundle.putString("pay_cc", payCc);
            bundle.putInt("charge_from", chargeFrom);
            bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
            startActivityIfExists(ChargeResultActivity.class, bundle);

            finish();
        }

    }


}
