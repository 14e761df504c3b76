/*
 * Base for activities that show web pages, giving them a ready WebViewClient, a mail helper and
 * the header and user-info strings they can pass to a page. The client logs each page start and
 * finish and forwards them to the abstract onWebPageStarted and onWebPageFinished hooks. Links
 * whose scheme is not http, https or file are never loaded in the WebView: intent, mailto, market
 * and anywheel links go to matching handlers, and any other scheme goes to DeepLinkHelper. Both
 * shouldOverrideUrlLoading overloads share this routing, but only the request-based one handles a
 * matching yuu link by storing its code and finishing.
 */
package com.ralredex.ebike.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.navigation.LocationCache;
import app.navigation.MarketHelper;

import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;

import app.common.CityConfig;
import app.common.DeviceInfo;
import app.common.HostStateActions;
import app.common.UserSession;

import app.net.ApiConfig;

import app.mvp.base.PresenterBase;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.UserInfoJsonFacade;
import app.util5.Logger;
import app.util5.DeepLinkHelper;

import app.storage2.PrefsStore;

import network.AppInfo;

public abstract class BaseWebViewActivity<P extends PresenterBase> extends MvpActivity<P> {

    public WebViewClient webViewClient = new WebViewClient() {
        /**
         * 网页加载前回调
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logTagged("request_web_h5", "webViewClient onPageStarted() =====================>url=" + url);
            onWebPageStarted(view, url, favicon);
        }

        /**
         * 网页加载完成后回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logTagged("request_web_h5", "webViewClient onPageFinished() =====================>url=" + url);
            onWebPageFinished(view, url);
        }

        /**
         *  过期API
         *  return 消费了此次跳转返回true
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logTagged("request_web_h5", "webViewClient 过期API shouldOverrideUrlLoading() =====================>url=" + url);


            // Only non-web schemes are handled here; http, https and file URLs fall to the
            // default, which returns false and lets the WebView load them.
            if ((!url.startsWith("http://")) && (!url.startsWith("https://")) && (!url.startsWith("file:///"))){

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        PackageManager packageManager = hostActivity.getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                        // Launched only when some activity matches, with request code -1 so no
                        // result is expected; with no match the link is still consumed and nothing
                        // opens.
                        if (list.size() > 0) {
                            startActivityIfNeeded(intent, -1);
                        }
                    } catch (URISyntaxException e) {
                        Logger.logError("request_error", e.getMessage(), e);
                        // A malformed intent URL is left to the default handling instead of being
                        // consumed.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }else if (url.startsWith("mailto:")) {
                    try {
                        sendMail(url, "");
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else if (url.startsWith("market://")) {
                    try {
                        MarketHelper.openUriInMarket(hostActivity, Uri.parse(url));
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else if (url.startsWith("anywheelinternal://") || url.startsWith("anywheel://")) {
                    try {
                       // In this overload anywheel links always go to the router; the
                       // request-based one checks for the yuu link first.
                       AnywheelLinkRouter.Companion.routeLink(hostActivity, url, false);
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else {
                    // Any other custom scheme, such as another app's own scheme, is handed to
                    // DeepLinkHelper.
                    DeepLinkHelper.openDeepLink(hostActivity, url, "");
                }

                // True tells the WebView the URL is handled, so it does not try to load the custom
                // scheme itself.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * shouldOverrideUrlLoading 需要在Android 5.0以上使用
         */
        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // The request carries a Uri; turning it into a string lets the same prefix checks as
            // the older overload apply.
            String url = request.getUrl().toString();

            Logger.logTagged("request_web_h5", "webViewClient  shouldOverrideUrlLoading() =====================>url=" + url);

            if ((!url.startsWith("http://")) && (!url.startsWith("https://")) && (!url.startsWith("file:///"))){

                if (url.startsWith("intent://")) {
                    try {
                        Intent intent;
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        PackageManager packageManager = hostActivity.getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                        if (list.size() > 0) {
                            startActivityIfNeeded(intent, -1);
                        }
                    } catch (URISyntaxException e) {
                        Logger.logError("request_error", e.getMessage(), e);
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }else if (url.startsWith("mailto:")) {
                    try {
                        sendMail(url, "");
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else if (url.startsWith("market://")) {
                    try {
                        MarketHelper.openUriInMarket(hostActivity, request.getUrl());
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else if (url.startsWith("anywheelinternal://") || url.startsWith("anywheel://")) {
                    try {
                        // A link matching the yuu path and name stores the code parsed from it as
                        // the auth code through HostStateActions, then closes this activity; other
                        // anywheel links are routed as usual.
                        if (AnywheelLinkRouter.Companion.matchesEvCarLink(
                                url,
                                "/pub/anywheel/yuu",
                                "yuu"
                        )) {
                            HostStateActions.Companion.setAuthCode(
                                    hostActivity,
                                    AnywheelLinkRouter.Companion.parseCode(url)
                            );
                            finish();
                        } else {
                            AnywheelLinkRouter.Companion.routeLink(hostActivity, url, false);
                        }
                    } catch (Exception e) {
                        Logger.logError("request_error", e.getMessage(), e);
                    }
                } else {
                    DeepLinkHelper.openDeepLink(hostActivity, url, "");
                }

                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    //跳转邮件
    public void sendMail(final String url, final String title) {
        // replace strips every "mailto:" occurrence, and whatever is left, including any ?query
        // part, becomes the single recipient.
        String to = url.replace("mailto:", "");

        final String addrs[] = {to};

        //构建一个意图
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto: data URI with ACTION_SENDTO limits the match to email apps; the address
        // travels in EXTRA_EMAIL instead.
        intent.setData(Uri.parse("mailto:"));
        //添加邮件地址，字符串类型的数组参数
        intent.putExtra(Intent.EXTRA_EMAIL, addrs);
        //添加邮件主题
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Started only if an app resolves the intent, so a device with no mail app does nothing
        // rather than throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns the page headers as one JSON object string. Device, app and location fields are set
     * every time; the token is added only when non-empty, and Authorization only when a phone
     * number or stored auth name is found.
     */
    public String getRequestHeaders() {
        JSONObject requestHeaders = new JSONObject();
        String json = "";
        try {
            requestHeaders.put("accept-language", DeviceInfo.getInstance().getLanguage());
            requestHeaders.put("X-Atayun-OS", AppInfo.getOsType());
            requestHeaders.put("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion());
            requestHeaders.put("X-Atayun-Version", DeviceInfo.getInstance().getVersionName());
            requestHeaders.put("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode());
            requestHeaders.put("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize());
            requestHeaders.put("X-Atayun-Brand", DeviceInfo.getInstance().getBrand());
            requestHeaders.put("X-Atayun-API-Version", AppInfo.getApiVersion());
            // Concatenating "" stores these values as strings in the JSON.
            requestHeaders.put("X-Atayun-Network", DeviceInfo.getInstance().getNetworkType() + "");
            requestHeaders.put("X-Atayun-channel", DeviceInfo.getInstance().getChannel() + "");
            requestHeaders.put("X-Atayun-Location", LocationCache.getInstance().getLocationString());
            requestHeaders.put("X-Atayun-DeviceId", DeviceInfo.getInstance().getDeviceIdentifier());
            String authToken = UserSession.getInstance().getToken();
            if (!TextUtils.isEmpty(authToken)) {
                requestHeaders.put("X-Atayun-Token", authToken);
            }
            // The phone number from CityConfig comes first; if empty, the latest auth name saved
            // in PrefsStore is used, and buildBasicAuth turns whichever is found into the header
            // value.
            String authName = CityConfig.getInstance().getPhoneNumber();
            if (TextUtils.isEmpty(authName)) {
                authName = PrefsStore.getInstance().getLatestAuthName(hostActivity);
            }
            if (!TextUtils.isEmpty(authName)) {
                requestHeaders.put("Authorization", ApiConfig.getInstance().buildBasicAuth(authName));
            }
            json = requestHeaders.toString();
        } catch (JSONException e) {
        }

        // Still "" when a put threw JSONException, since that exception is caught without action.
        return json;
    }

    /**
     * Returns the user info JSON from UserInfoJsonFacade.buildUserInfoJson as it is.
     */
    public String getLocaleTag() {
        return UserInfoJsonFacade.buildUserInfoJson();
    }

    /**
     * 网页加载前回调
     */
    public abstract void onWebPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 网页加载结束后回调
     */
    public abstract void onWebPageFinished(WebView view, String url);
}
