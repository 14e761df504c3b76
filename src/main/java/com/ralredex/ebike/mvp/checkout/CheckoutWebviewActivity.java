package com.ralredex.ebike.mvp.checkout;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralredex.ebike.bean.CheckoutResultInfo;
import com.ralredex.ebike.databinding.ActivityCheckoutWebviewBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;

import app.common.DeviceInfo;
import app.common.ShareEventHelper;
import app.common.UserSession;

import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

import app.navigation.MarketHelper;

import app.util5.JsonParser;
import app.util5.Logger;
import app.util5.StatusBarUtils;
import android.os.SystemClock;

import network.AppInfo;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout webview activity for handling external payment page (Checkout flow).
 * This activity displays the checkout payment WebView, intercepts payment results
 * and links, and navigates to the success/failure result page.
 */
public class CheckoutWebviewActivity extends MvpVbActivity<DefaultPresenter, ActivityCheckoutWebviewBinding> implements CheckoutWebviewView {

    /**
     * Set from the "web_view_url" extra in readIntentExtras; it must be set before loadCheckoutUrl
     * runs, so that method is called later.
     */
    public String webViewUrl;

    /**
     * Order details copied from intent extras, with 0 or null when an extra is absent; the
     * navigate methods forward a subset of them to the result screen.
     */
    public int chargeType;
    public double chargeAmount;
    public double payCdbFree;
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

    /**
     * Keeps non-web schemes out of the WebView and drives the top progress bar from page start and
     * finish events.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Overload taking a String, used by older WebView versions; the WebResourceRequest
            // overload below applies the same scheme rules.
            Logger.logTagged("h5_url", "过期：" + url);
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = hostActivity.getPackageManager();
                    List<ResolveInfo> info = packageManager.queryIntentActivities(intent, 0);
                    // The activity is started only if at least one app can handle it, but true is
                    // returned either way so the WebView never tries to load the intent URL
                    // itself. If parsing throws, the exception is printed and the URL falls
                    // through to the default handling at the end.
                    if (info.size() > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("mailto:")) {
                Logger.logTagged("h5_url", "1111111111111111111111111111111");
                try {
                    // An empty subject is passed; sendEmail builds the recipient from the text
                    // after the prefix.
                    sendEmail(url, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("market://")) {
                // 处理 market:// 等 scheme
                try {
                    // Any failure opening the store is logged and the link is still consumed.
                    MarketHelper.openUriInMarket(hostActivity, Uri.parse(url));
                } catch (Exception e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Called on API 21 and later; mirrors the String overload so both paths give the same
        // behaviour.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.logTagged("h5_url", "未过期：" + request.getUrl().toString());
            if (request.getUrl().toString().startsWith("intent://")) {
                try {
                    final Intent intent = Intent.parseUri(request.getUrl().toString(),
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = hostActivity.getPackageManager();
                    List info = packageManager.queryIntentActivities(intent, 0);
                    if (info.size() > 0) {
                        startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (request.getUrl().toString().startsWith("mailto:")) {
                Logger.logTagged("h5_url", "2222222222222222222222");
                try {
                    sendEmail(request.getUrl().toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (request.getUrl().toString().startsWith("market://")) {
                // 处理 market:// 等 scheme
                try {
                    MarketHelper.openUriInMarket(hostActivity, request.getUrl());
                } catch (Exception e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binding.progressBarCo3ds.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.progressBarCo3ds.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shows page alerts as native dialogs, mirrors load progress on the progress bar and copies
     * the page title into the title bar.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.show();
            // The JavaScript alert is confirmed right away, so page script continues while the
            // dialog is still showing.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logTagged("request", "JS网页加载进度：" + newProgress);
            // Any value of 100 or more hides the bar; for example 42 keeps it visible and sets its
            // progress to 42.
            if (newProgress == 100 || newProgress > 100) {
                binding.progressBarCo3ds.setVisibility(View.GONE);
                binding.progressBarCo3ds.setProgress(newProgress);
            } else {
                binding.progressBarCo3ds.setVisibility(View.VISIBLE);
                binding.progressBarCo3ds.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logTagged("web", "网页标题:" + title);
            // Empty titles are ignored so the title bar keeps its previous text.
            if (!TextUtils.isEmpty(title)) {
                binding.titleCo3ds.setTitle(title);
            }
        }

    };

    /**
     * Registers a back handler bound to this activity's lifecycle: back first walks the WebView
     * history and closes the activity only when no page is left to return to.
     */
    @Override
    public void onNoOp() {
        // Handle back button press via OnBackPressedDispatcher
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
    public void initData() {
        // The title bar's left button follows the same rule as the system back handler, going back
        // in page history before finishing.
        binding.titleCo3ds.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.webViewCo3ds.canGoBack()) {
                    binding.webViewCo3ds.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
    }

    /**
     * Order matters: the URL and order fields must be read first, and the settings and JavaScript
     * bridge must be in place before loading, since a WebView injects a bridge object only on a
     * later page load.
     */
    @Override
    public void onPageReady() {
        readIntentExtras();
        setupWebView();
        loadCheckoutUrl();
    }

    /**
     * Read extras from intent and store them as instance fields.
     */
    private void readIntentExtras() {
        // All extras use the same keys that navigateToFailureResult and navigateToSuccessResult
        // later put into the result bundle.
        Intent intent = getIntent();

        webViewUrl = intent.getStringExtra("web_view_url");

        chargeType = intent.getIntExtra("charge_type", 0);
        chargeAmount = intent.getDoubleExtra("charge_amount", 0);
        payCdbFree = intent.getDoubleExtra("pay_cdb_free", 0);
        chargeAdditional = intent.getStringExtra("charge_additional");
        chargeCouponId = intent.getIntExtra("charge_coupon_id", 0);
        rideCardDuration = intent.getIntExtra("ride_card_duration", 0);
        passCardId = intent.getIntExtra("pass_card_id", 0);
        chargeFrom = intent.getIntExtra("charge_from", 0);
        payCc = intent.getStringExtra("pay_cc");
        payPhone = intent.getStringExtra("pay_phone");
        orderNo = intent.getStringExtra("order_no");
        evCarPayResultUrl = intent.getStringExtra("ev_car_pay_result_url");
        payUseYuuPts = intent.getIntExtra("pay_use_yuu_pts", 0);
    }

    /**
     * Configure WebView settings and JavaScript interface.
     */
    private void setupWebView() {
        WebSettings webSettings = binding.webViewCo3ds.getSettings();

        // Together with overview mode and wide viewport, the minimal initial scale makes the page
        // open zoomed out to fit the screen width.
        binding.webViewCo3ds.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        binding.webViewCo3ds.requestFocusFromTouch();
        // Exposes PayJsInterface to page script as window.android, the channel through which the
        // page reports success, failure or cancel.
        binding.webViewCo3ds.addJavascriptInterface(new PayJsInterface(), "android");

        binding.webViewCo3ds.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden by
        // setDisplayZoomControls(false) below.
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setSavePassword(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * Load the checkout URL with all required auth headers, then attach the clients.
     */
    private void loadCheckoutUrl() {
        // With no session token the method returns early: nothing is loaded and the chrome and
        // view clients are never attached, so the WebView stays blank.
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Every header goes on the initial request only; later navigations inside the page do not
        // carry them.
        Map<String, String> header = new HashMap<>();
        header.put("accept-language", DeviceInfo.getInstance().getLanguage());
        header.put("X-Atayun-Token", token);
        header.put("X-Atayun-OS", AppInfo.getOsType());
        header.put("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion());
        header.put("X-Atayun-Version", DeviceInfo.getInstance().getVersionName());
        header.put("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode());
        header.put("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize());
        header.put("X-Atayun-Brand", DeviceInfo.getInstance().getBrand());
        header.put("X-Atayun-API-Version", AppInfo.getApiVersion());
        // Concatenating with "" turns channel and network type into strings whatever their
        // returned type.
        header.put("X-Atayun-channel", "" + DeviceInfo.getInstance().getChannel());
        header.put("X-Atayun-Network", "" + DeviceInfo.getInstance().getNetworkType());

        // The clients are attached after loadUrl is called, in this order, inside the same call.
        binding.webViewCo3ds.loadUrl(webViewUrl, header);
        binding.webViewCo3ds.setWebChromeClient(webChromeClient);
        binding.webViewCo3ds.setWebViewClient(webViewClient);
    }

    /**
     * JavaScript interface exposed to the checkout page as "android".
     */
    public class PayJsInterface {

        /**
         * Bridge methods are invoked by the WebView on a background thread, so this one posts to
         * the WebView's handler, which runs the success navigation on the UI thread after a 3000
         * ms delay.
         */
        @JavascriptInterface
        public void checkoutPaySuccess() {
            Logger.logTagged("request_checkout", "CheckoutPay 支付成功");
            binding.webViewCo3ds.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPaySuccess(CheckoutWebviewActivity.this);
                }
            }, 3000L);
        }

        /**
         * Parses the JSON argument into a result object; if parsing yields null the callback is
         * dropped and the user stays on the page.
         */
        @JavascriptInterface
        public void checkoutPayFail(String params) {
            Logger.logTagged("request_checkout", "CheckoutPay 支付失败: " + params);
            CheckoutResultInfo info = JsonParser.Companion.parseCheckoutResult(params);
            if (info == null) {
                return;
            }
            String code = info.getCode();
            String summary = info.getSummary();
            // Code and summary are captured on the bridge thread, and the dialog or navigation
            // runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(code)) {
                        showPayFailure(CheckoutWebviewActivity.this, summary);
                        return;
                    }
                    // Code "3" in any letter case only shows the summary message and keeps the
                    // checkout page open; an empty code or any other value leads to the failure
                    // result screen.
                    if ("3".equalsIgnoreCase(code)) {
                        showMessage(summary);
                    } else {
                        showPayFailure(CheckoutWebviewActivity.this, summary);
                    }
                }
            });
        }

        /**
         * Closes the checkout screen without opening any result page.
         */
        @JavascriptInterface
        public void cancelPay() {
            Logger.logTagged("request_checkout", "CheckoutPay: 用户取消支付");
            finish();
        }
    }

    /**
     * Show payment failure result and navigate to ChargeResultActivity.
     */
    public static void showPayFailure(CheckoutWebviewActivity activity, String msg) {
        // Static entry point that delegates to the given activity's private failure navigation.
        activity.navigateToFailureResult(msg);
    }

    /**
     * Show payment success and navigate to the result page.
     */
    public static void showPaySuccess(CheckoutWebviewActivity activity) {
        // Static entry point that delegates to the given activity's private success navigation.
        activity.navigateToSuccessResult();
    }

    /**
     * Navigate to ChargeResultActivity for failure result.
     */
    private void navigateToFailureResult(String msg) {
        // The summary text is shown as a toast before the result screen opens.
        showToast(msg);

        // The failure bundle carries only amount, free amount, charge type and points flag; the
        // order, card and contact fields are sent only on success.
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", false);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);

        // Finishing removes the checkout page from the back stack so back from the result screen
        // does not return to it.
        finish();
    }

    /**
     * Navigate to ChargeResultActivity, or to the pay result page for charge types 9 and 10, for success result.
     */
    private void navigateToSuccessResult() {
        // Charge types 9 and 10 skip the native result screen: a share event is posted, the page
        // at the "ev_car_pay_result_url" extra is opened, and the activity finishes.
        if (chargeType == 9 || chargeType == 10) {
            ShareEventHelper.Companion.postShareEvent(this, true);
            PayHelper.openPayResultUrl(this, evCarPayResultUrl);
            finish();
            return;
        }

        // For every other charge type the stored order fields are packed into a success bundle for
        // ChargeResultActivity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", true);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("pay_cc", payCc);
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);

        finish();
    }

    /**
     * Tears down the WebView before the base class runs onDestroy: it is detached from its parent,
     * loading is stopped, JavaScript is turned off, history and content are cleared, and only then
     * destroyed. The binding null check skips all of this if the view was never created.
     */
    @Override
    public void onDestroy() {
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
        super.onDestroy();
    }

    /**
     * Removes every "mailto:" occurrence and uses the rest as the single recipient, while the
     * intent data stays a bare "mailto:" so only email apps match ACTION_SENDTO. Nothing starts if
     * no app resolves the intent.
     */
    public void sendEmail(String uri, String subject) {
        String[] addresses = new String[1];
        String address = uri.replace("mailto:", "");
        addresses[0] = address;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if(intent.resolveActivity(getPackageManager())!=null){
            startActivity(intent);
        }
    }

    /**
     * Supplies the base class's presenter, built with this activity.
     */
    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    /**
     * Inflates the layout binding that holds the WebView, progress bar and title bar used
     * throughout this class.
     */
    @Override
    public ActivityCheckoutWebviewBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityCheckoutWebviewBinding.inflate(inflater);
    }
}
