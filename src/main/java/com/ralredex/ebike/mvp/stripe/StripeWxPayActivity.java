/*
 * Hosts a web checkout page in a WebView and turns the page's JavaScript callbacks into native
 * navigation. onPageReady reads the order details from "action_bundle_data", configures the
 * WebView, exposes JsBridge under the name "android", and loads webUrl with session and device
 * headers; the load is skipped when there is no session token. When the page calls stripePay, the
 * stored order fields are forwarded to ChargeResultActivity. If the activity is not resumed at
 * that moment, payPending defers the hand-off to onResume. cancelPay and errorHandler show a toast
 * and close the screen, and both back routes step through WebView history before finishing.
 */
package com.ralredex.ebike.mvp.stripe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.ActivityStripeWxPayBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;

import app.common.UserSession;
import app.common.DeviceInfo;

import app.mvp.base.DefaultPresenter;
import app.mvp.base.CheckoutWebviewView;

import java.util.HashMap;
import java.util.Map;

import network.AppInfo;

import app.util5.StatusBarUtils;
import app.util5.EventBusHelper;
import app.util5.Logger;

/**
 * Stripe wx pay activity.
 */
public class StripeWxPayActivity extends MvpVbActivity<DefaultPresenter, ActivityStripeWxPayBinding> implements CheckoutWebviewView{

    /**
     * Order fields from the launching intent; openChargeResult forwards them unchanged under the
     * same keys.
     */
    public String webUrl;
    public int chargeType;
    public double chargeAmount;
    public double cdbFreeAmount;
    public String chargeAdditional;
    public int couponId;
    public int rideCardDuration;
    public int passCardId;
    public String orderNo;
    public String payPhone;
    public String payCc;
    public int chargeFrom;
    public int payUseYuuPts;
    /**
     * Toggled by onResume and onPause and read by JsBridge.stripePay to decide whether the result
     * screen may open now.
     */
    public boolean isResumed;
    /**
     * Set when stripePay arrives while the screen is not resumed, and consumed once in onResume.
     * cancelPay and errorHandler clear it.
     */
    public boolean payPending;

    /**
     * Every navigation is loaded in this same WebView, and returning true stops the system from
     * handling it. These follow-up loads are made without the headers that loadPayPage sends.
     */
    public WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.logTagged("stripe_web", "shouldOverrideUrlLoading1 ------> " + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            Logger.logTagged("stripe_web", "shouldOverrideUrlLoading2 ------> ");
            webView.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Together with onPageStarted, this shows the progress bar only while a page is
            // loading; onProgressChanged also drives it.
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @RequiresApi (api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }
    };

    /**
     * 供H5页面调用的支付结果回调
     */
    public class JsBridge {

        @JavascriptInterface
        public void stripePay(String message) {
            Logger.logTagged("stripe_web", "stripePay ------> " + message);
            // Opens the result screen at once only while resumed; otherwise the hand-off waits for
            // onResume.
            if (isResumed) {
                openChargeResult();
            } else {
                payPending = true;
            }
        }

        @JavascriptInterface
        public void cancelPay(){
            // Clearing the flag keeps a later onResume from opening the result screen after a
            // cancellation.
            payPending = false;
            Logger.logTagged("stripe_web","cancelPay ------> 用户取消支付");
            showToast(getString(R.string.common_text_cancelpaymenttips));
            finish();
        }

        @JavascriptInterface
        public void errorHandler(String msg) {
            Logger.logTagged("stripe_web","errorHandler ------> " + msg);
            payPending = false;
            showToast(msg);
            finish();
        }
    }


    public WebChromeClient webChromeClient = new WebChromeClient(){

        /**
         * alert弹出对话框回调
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            Logger.logTagged("stripe_web","onJsAlert ------> " );

            /**
             * 拦截alert弹窗，替换掉弹窗
             */
            AlertDialog.Builder b2 = new AlertDialog.Builder(webView.getContext());
            // Replaces the page's alert with a native dialog whose only button has no listener.
            b2.setMessage(message).setPositiveButton("确定", null);
            // Consumes every key so back cannot dismiss the dialog; with setCancelable(false) too,
            // only the button closes it.
            b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 禁止响应按back键的事件
                    return true;
                }
            });
            b2.setCancelable(false);
            b2.create().show();

            // The JsResult is confirmed right away, so the page's script continues without waiting
            // for the user to close the dialog.
            result.confirm();// 因为没有绑定事件，需要强行confirm
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsBeforeUnload(webView, url, message, jsResult);
        }

        /**
         * 对话回调
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            Logger.logTagged("stripe_web","onJsConfirm ------> " + message);
            // Native confirm dialog: the positive button confirms, and the neutral button and the
            // cancel listener both cancel, so the page receives an answer.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("警告")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            });

            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 禁止响应按back键的事件
                    return true;
                }
            });
            AlertDialog dialog = b.create();
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logTagged("stripe_web","onProgressChanged  ------> PAY网页加载进度：" + newProgress);
            // Below 100 the bar is shown with the current value, e.g. 45 shows 45; at 100 it is
            // hidden.
            if (newProgress < 100) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
            }else{
                binding.progressBar.setVisibility(View.GONE);
                binding.progressBar.setProgress(newProgress);
            }
        }

        /**
         * 当页面title改变时该函数被调用
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logTagged("stripe_web","onReceivedTitle ------> " + "网页标题:" + title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * Posts a default event, rebuilds the bundle with every order field plus charge_result = true,
     * starts ChargeResultActivity and finishes. Finishing means back from the result screen does
     * not return to the payment page.
     */
    private void openChargeResult(){
        EventBusHelper.postDefaultEvent();

        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", true);
        bundle.putInt("charge_type", chargeType);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", cdbFreeAmount);
        bundle.putString("charge_additional", chargeAdditional);
        bundle.putInt("charge_coupon_id", couponId);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putString("order_no", orderNo);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("pay_cc", payCc);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        this.startActivityIfExists(ChargeResultActivity.class, bundle);
        this.finish();
    }

    private void readIntentArgs(){
        Intent intent = this.getIntent();
        // Without the bundle every field keeps its default: webUrl stays null and the numeric
        // fields stay 0.
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if(bundle == null){
            return;
        }

        webUrl = bundle.getString("web_view_url");
        chargeType = bundle.getInt("charge_type");
        chargeAmount = bundle.getDouble("charge_amount");
        // Only pay_cdb_free and pay_use_yuu_pts name an explicit default of 0. The other numeric
        // reads also give 0 when a key is missing, and string reads give null.
        cdbFreeAmount = bundle.getDouble("pay_cdb_free", 0);
        chargeAdditional = bundle.getString("charge_additional");
        couponId = bundle.getInt("charge_coupon_id");
        rideCardDuration = bundle.getInt("ride_card_duration");
        passCardId = bundle.getInt("pass_card_id");
        orderNo = bundle.getString("order_no");
        payPhone = bundle.getString("pay_phone");
        payCc = bundle.getString("pay_cc");
        chargeFrom = bundle.getInt("charge_from");
        payUseYuuPts = bundle.getInt("pay_use_yuu_pts", 0);
    }

    /**
     * 初始化WebView设置
     */
    private void setupWebView(){
        binding.webView.requestFocusFromTouch();
        // The page reaches the bridge as window.android, e.g. android.stripePay(message),
        // android.cancelPay() or android.errorHandler(msg).
        binding.webView.addJavascriptInterface(new JsBridge(), "android");

        /**
         * 禁用越界滚动效果
         */
        binding.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //设置屏幕自适应
        WebSettings webSettings = binding.webView.getSettings();

        // Initial scale 1 combined with overview mode and a wide viewport makes the page fit the
        // screen width.
        binding.webView.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load of the checkout page go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);               // 是否支持放大缩小
        webSettings.setDisplayZoomControls(false);      //设置不显示缩放图标
        //设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放 大视图模式
        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setSaveFormData(true); // 是否保存表单数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 设置是否自动加载图片，默认 true
    }

    private void loadPayPage(){
        String token = UserSession.getInstance().getToken();
        // With no session token nothing is loaded and neither client is attached, so the WebView
        // stays blank.
        if (TextUtils.isEmpty(token)){
            return;
        }

        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("accept-language", DeviceInfo.getInstance().getLanguage());
        // The session token travels as a request header on the first load only.
        headersMap.put("X-Atayun-Token", token);
        headersMap.put("X-Atayun-OS", AppInfo.getOsType());
        headersMap.put("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion());
        headersMap.put("X-Atayun-Version", DeviceInfo.getInstance().getVersionName());
        headersMap.put("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode());
        headersMap.put("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize());
        headersMap.put("X-Atayun-Brand", DeviceInfo.getInstance().getBrand());
        headersMap.put("X-Atayun-API-Version", AppInfo.getApiVersion());
        headersMap.put("X-Atayun-channel", "" + DeviceInfo.getInstance().getChannel());
        headersMap.put("X-Atayun-Network", "" + DeviceInfo.getInstance().getNetworkType());
        binding.webView.loadUrl(webUrl, headersMap);
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setWebViewClient(webViewClient);
    }

    @Override
    public ActivityStripeWxPayBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityStripeWxPayBinding.inflate(inflater);
    }

    @Override
    public void onNoOp() {
        // 匿名内部类监听返回键
        //当添加的OnBackPressedCallback的isEnabled返回true时才会调用
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                }else {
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
    public void initData() {
        // The title's back arrow mirrors the back-key callback: history first, then finish.
        binding.title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onPageReady() {
        // The order is required: loadPayPage needs webUrl from readIntentArgs and the bridge and
        // settings from setupWebView.
        readIntentArgs();
        setupWebView();
        loadPayPage();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // The WebView is detached from its parent and torn down before super.onDestroy runs.
            ViewParent parent = binding.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.webView);
            }

            binding.webView.stopLoading();
            binding.webView.getSettings().setJavaScriptEnabled(false);
            binding.webView.clearHistory();
            binding.webView.clearView();
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so a stripePay arriving from now on sets payPending instead
        // of opening the result screen.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A payment completed while the screen was in the background is handed off here, once, and
        // the flag is reset first.
        if (payPending) {
            payPending = false;
            openChargeResult();
        }
    }

    /**
     * Create presenter.
     * @return presenter
     */
    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }
}
