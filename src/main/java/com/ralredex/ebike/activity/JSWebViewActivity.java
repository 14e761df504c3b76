/*
 * Shows a web page in a WebView and links it to native app features. onRouteReady reads the URL,
 * title and welcome flag from the intent, configures the settings, registers JsBridge under the
 * name "android", and loads the URL with device headers; a token and an Authorization header are
 * added only when the host check passes. Page script calls bridge methods to close the page,
 * navigate by class name, restyle the nav bar, share text or a base64 image, or report errors, and
 * several of them hop to the UI thread. A file-chooser request runs through a camera capture,
 * compression and back to the held ValueCallback. currentPageUrl follows each page load and gates
 * the headers and jumps, and lastDownloadTime limits image saves and shares to one per 15 seconds
 * until one succeeds.
 */
package com.ralredex.ebike.activity;

import image.compress.ImageCompressor;

import image.compress.SingleCompressCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.functions.Function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseWebViewActivity;
import com.ralredex.ebike.bean.ColorJson;
import com.ralredex.ebike.bean.JumpInfo;
import com.ralredex.ebike.bean.JumpParameter;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.parms.OrderSubmitParam;
import com.ralredex.ebike.bean.data.shop.CartBean;
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.share.ShareCompleteActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.shop.OrderVM;
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils;
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity;
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity;
import com.ralredex.lib_base.bean.base.ResultVo;

import com.ralredex.ebike.utils.StatusBarUtil;

import app.common.CityConfig;
import app.common.DeviceInfo;
import app.common.UserSession;

import app.net.ApiConfig;
import app.net.AutoDisposeHelper;

import app.device.UrlHostChecker;

import app.mvp.base.PresenterBase;

import schedulers.IoScheduler;

import app.clicks.ThrottledClickListener;

import app.config.AppConfigStore;

import app.scheduler.MainScheduler;

import app.navigation.AppNavigator;
import app.navigation.LocationCache;

import network.AppInfo;

import config2.UserInfoCache;

import app.storage2.PrefsStore;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util5.AppHelper;
import app.util5.BrowserLauncher;
import app.util5.DensityUtils;
import app.util5.DomainConfig;
import app.util5.FileUtils;
import app.util5.JsonParser;
import app.util5.Logger;
import app.util5.ShareUtils;
import app.util5.StatusBarHelper;
import app.util5.UrlTitleUtils;

public class JSWebViewActivity extends BaseWebViewActivity {
    public String pageUrl;
    public TitleView titleView;
    public WebView webView;
    public ProgressBar progressBar;
    public String pageTitle;
    public OrderVM orderVM;
    /**
     * Earliest epoch-millisecond time after which another image save or share is accepted; 0 lets
     * the next request through at once, and a successful save or share resets it to 0.
     */
    public long lastDownloadTime = 0;
    /**
     * Set by takePhoto2 before the camera starts and read by uploadPhoto after the camera returns,
     * so the path must survive between those two calls.
     */
    public String photoPath;
    public String photoName;
    public Uri photoUri;
    /**
     * When true, every close path sends the user to the host web view through openHomeIfNeeded
     * instead of simply finishing.
     */
    public boolean fromWelcome = false;
    public View spaceView;
    public LinearLayout titleContainer;
    public LinearLayout rootContainer;
    /**
     * Filled by openShopOrder from the last jump's parameters; it stays null until a shop jump
     * with order info arrives.
     */
    public OrderSubmitParam orderSubmitParam;
    /**
     * Pending answer for the page's file input. Each exit of the capture flow calls onReceiveValue
     * once and then nulls the field, so the same callback is never answered twice.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Written on the UI thread by the page-load callbacks and read by JsBridge methods, which
     * WebView invokes on its own background thread; volatile makes the latest URL visible there.
     */
    private volatile String currentPageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        spaceView = findViewById(R.id.view_space);
        titleContainer = findViewById(R.id.ll_title_wv);
        rootContainer = findViewById(R.id.ll_root_wv);
    }

    /**
     * Builds the ViewModels and their observers as a side effect and returns null, so this screen
     * runs without a presenter.
     */
    @Override
    public @Nullable PresenterBase createPresenter() {
        initViewModel();
        return null;
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarHelper.Companion.adaptTopAndBottomBar(hostActivity,
                titleContainer, rootContainer,
                R.color.tra, true);
    }

    @Override
    public void setupListeners() {
        // Steps back through web history first and closes the activity only when the WebView has
        // nothing to go back to.
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    openHomeIfNeeded();
                    finish();
                }
            }
        });

    }

    /**
     * Registers a back-press callback with the same logic as the title's left button, so the
     * system back gesture also walks web history before closing.
     */
    @Override
    public void onNoOp() {
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                openHomeIfNeeded();
                finish();
            }
            }
        });

    }
    /**
     * Order matters: the intent must be read first, because the settings step needs nothing from
     * it but loadUrlWithHeaders reads pageUrl for the host check and the load itself.
     */
    @Override
    public void onRouteReady() {
        readIntentData();
        configWebSettings();
        loadUrlWithHeaders();
    }

    /**
     * Missing extras give a null title and URL and a false welcome flag.
     */
    private void readIntentData() {
        final Intent intent = getIntent();
        pageTitle = intent.getStringExtra("web_view_title");
        pageUrl = intent.getStringExtra("web_view_url");
        fromWelcome = intent.getBooleanExtra("web_view_from_welcome", false);
    }

    /**
     * setInitialScale(1) combined with overview mode and a wide viewport makes the page fit the
     * screen width. The bridge is added before any loadUrl, so the first page already sees the
     * "android" object.
     */
    public final void configWebSettings() {
        final WebSettings settings = webView.getSettings();
        webView.setInitialScale(1);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        final JsBridge jsBridge = new JsBridge();
        webView.requestFocusFromTouch();
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDisplayZoomControls(false);
        // Every resource is fetched from the network rather than from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        // Every download, whatever its MIME type, is handed to requestDownloadPermission, which
        // acts only on data URLs holding a JPEG or PNG image.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                requestDownloadPermission(url);
            }
        });
    }

    /**
     * These headers go out with this one loadUrl request only; later navigations inside the page
     * do not carry them.
     */
    public final void loadUrlWithHeaders() {
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("accept-language", DeviceInfo.getInstance().getLanguage());
        headerMap.put("X-Atayun-OS", AppInfo.getOsType());
        headerMap.put("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion());
        headerMap.put("X-Atayun-Version", DeviceInfo.getInstance().getVersionName());
        headerMap.put("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode());
        headerMap.put("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize());
        headerMap.put("X-Atayun-Brand", DeviceInfo.getInstance().getBrand());
        headerMap.put("X-Atayun-API-Version", AppInfo.getApiVersion());
        // Concatenating with "" turns the value into a String whatever its type, as the header map
        // needs.
        headerMap.put("X-Atayun-Network", "" + DeviceInfo.getInstance().getNetworkType());
        headerMap.put("X-Atayun-channel", "" + DeviceInfo.getInstance().getChannel());
        headerMap.put("X-Atayun-Location", LocationCache.getInstance().getLocationString());
        headerMap.put("X-Atayun-DeviceId", DeviceInfo.getInstance().getDeviceIdentifier());

        // Session token and Authorization are attached only when the starting URL passes the host
        // check; other hosts get the device headers alone.
        if (UrlHostChecker.Companion.isAllowedHost(pageUrl, DomainConfig.isDomainSwitchAllowed())) {
            String token = UserSession.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                headerMap.put("X-Atayun-Token", token);
            }

            // The phone number comes from the city config first and falls back to the last saved
            // auth name; if both are empty, no Authorization header is sent.
            String auth = CityConfig.getInstance().getPhoneNumber();
            if (TextUtils.isEmpty(auth)) {
                auth = PrefsStore.getInstance().getLatestAuthName(hostActivity);
            }

            if (!TextUtils.isEmpty(auth)) {
                headerMap.put("Authorization", ApiConfig.getInstance().buildBasicAuth(auth));
            }
        }

        // Both clients are set before the load, so progress and title events from the first page
        // reach this activity.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // Seeds currentPageUrl before the load so bridge host checks have a value even before
        // onWebPageStarted fires.
        currentPageUrl = pageUrl;
        webView.loadUrl(pageUrl, headerMap);
    }

    public WebChromeClient webChromeClient = new WebChromeClient() {
        // Shows the message in a native dialog but confirms the JsResult straight away, so page
        // script resumes without waiting for the user's tap; returning true tells WebView the
        // alert was handled.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定",null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.logTagged("request_web_h5", "webChromeClient onProgressChanged() =====================>" + newProgress);
            // At 100 or more the bar is hidden; for example, 45 shows the bar at 45 and 100 hides
            // it.
            if (newProgress == 100 || newProgress > 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.logTagged("request_web_h5", "webChromeClient onReceivedTitle() 标题 =====================>" + title);
            String wrapWebTitle = UrlTitleUtils.filterTitle(title);
            Logger.logTagged("request_web_h5", "webChromeClient onReceivedTitle() wrapWebTitle =====================>" + wrapWebTitle);

            // A title that filters down to empty leaves the current title text untouched.
            if (!TextUtils.isEmpty(wrapWebTitle)) {
                titleView.setTitle(wrapWebTitle);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.logTagged("request_web_h5", "webChromeClient onShowFileChooser() =====================>");

            // The callback is stored before anything else, so the later capture, cancel or upload
            // steps can answer it.
            fileChooserCallback = filePathCallback;
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes()!=null && fileChooserParams.getAcceptTypes().length > 0) {
                final String mediaType = fileChooserParams.getAcceptTypes()[0];
                Logger.logTagged("request_web_h5", "webChromeClient onShowFileChooser() =====================> mediaType=" + mediaType);
                if (!TextUtils.isEmpty(mediaType)) {
                    requestCameraPermission();
                    return true;
                }
            }
            // With no usable accept type, the default handling decides and the stored callback is
            // left as it is.
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    };

    public final void requestCameraPermission() {
        final JSWebViewActivity activity = JSWebViewActivity.this;
        // Any denied permission answers the chooser with an empty array, so the page's file input
        // does not wait forever.
        activity.requestCameraPermissions((allGranted, grantedPermissions, deniedPermissions) -> {
            if (allGranted) {
                activity.takePhoto2();
            } else {
                activity.cancelFileChooser();
            }
        });
    }

    /**
     * Creates a timestamp-named file under the app's external ebike/h5 folder, exposes it through
     * the FileProvider authority, and starts the camera with request code 2, which
     * onActivityResult matches.
     */
    private void takePhoto2() {
        final File photoDir = getH5Dir();
        if (photoDir == null) {
            cancelFileChooser();
            return;
        }

        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        // Names have one-second resolution, so two captures in the same second get the same name;
        // the delete below makes the camera write a fresh file.
        photoName = createPhotoFileName();
        File photoFile = new File(photoDir, photoName);

        if (photoFile.exists()) {
            photoFile.delete();
        }

        photoPath = photoFile.getAbsolutePath();
        photoUri = FileProvider.getUriForFile(this, "com.ralredex.ebike.anywheel.provider", photoFile);

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // A missing camera app or a failing intent lands in the catch and answers the chooser
            // with nothing selected.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Logger.logTagged("request_web_h5", "takePhoto() js take image exp =====================> ");
            cancelFileChooser();
        }
    }


    /**
     * An empty Uri array tells WebView that no file was chosen; nulling the field afterwards keeps
     * it from being answered again.
     */
    public final void cancelFileChooser() {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(new Uri[0]);
            fileChooserCallback = null;
        }
    }

    /**
     * Methods of this class are invoked by page script on a WebView thread, not the main thread;
     * the ones that touch views or navigate post their work with runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void close() {
            Logger.logTagged("request_web", "close: ");
            openHomeIfNeeded();
            finish();
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            Logger.logTagged("request_web_h5", "CommonWebView openBrowser() =====================> " + url);
            BrowserLauncher.openInBrowser(hostActivity, url);
        }

        @JavascriptInterface
        public int initStatusBarHeight() {
            // Returns dp, not pixels, as computed by computeStatusBarHeight.
            return computeStatusBarHeight();
        }

        @JavascriptInterface
        public boolean getUserEmailAuth() {
           return UserInfoCache.getInstance().isEmailVerified();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // This check uses pageUrl, the URL the activity was started with, not currentPageUrl;
            // a failed check returns an empty string.
            if (UrlHostChecker.Companion.isAllowedHost(pageUrl, DomainConfig.isDomainSwitchAllowed())) {
                return getLocaleTag();
            }
            return "";
        }

        @JavascriptInterface
        public String getUserCC() {
            return UserInfoCache.getInstance().getCc();
        }

        @JavascriptInterface
        public String getAppHeaders() {
            // Checked against the page currently shown, so after a navigation the answer follows
            // the new host; a host that fails the check gets an empty string.
            if (UrlHostChecker.Companion.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                return getRequestHeaders();
            }
            return "";
        }

        @JavascriptInterface
        public void jumpTo(final String param) {
            // The host check runs on the bridge thread before posting, and calls from other hosts
            // are dropped without a reply.
            if (!UrlHostChecker.Companion.isAllowedHost(currentPageUrl, DomainConfig.isDomainSwitchAllowed())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logTagged("request_web_h5", "CommonWebView jumpTo() =====================> " + param);
                    handleJump(param);
                }
            });
        }

        @JavascriptInterface
        public void errorHandler(final String param) {
            // Unlike jumpTo, there is no host check here; every call is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleJsError(param);
                }
            });
        }

        @JavascriptInterface
        public void shareContent(final String base64ImageData, final String link, final String text, final String desc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleShare(base64ImageData, link, text, desc);
                }
            });
        }

        @JavascriptInterface
        public void setAppNavBar(final String param) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleColorJson2(param);
                }
            });
        }
    }

    /**
     * A payload that cannot be parsed leaves the bar as it is. Otherwise the bar color, the item
     * color and the right button are each applied, empty colors are skipped by the helpers, and
     * the hidden flag shows or hides the whole title container.
     */
    public final void handleColorJson2(String param) {
        Logger.logTagged("request_web_h5", "handleColorJson() =====================> " + param);
        ColorJson colorJson = JsonParser.Companion.parseColorJson(param);
        if (colorJson == null) {
            Logger.logTagged("request_web_h5", "handleColorJson()  =====================> 1");
            return;
        } else {
            handleNavBarColor2(colorJson.getNavBarColor());
            handleTitleColor2(colorJson.getNavItemColor());
            setRightButtonTitle(colorJson.getNavRightBtnTitle());
            if (colorJson.getNavBarHidden()) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The text is set even when it is empty, but a click listener is attached only for a non-empty
     * title.
     */
    public final void setRightButtonTitle(String title) {
        titleView.setRightText(title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setRightOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    callNavRightButtonClicked();
                }
            });
        }
    }

    public final void callNavRightButtonClicked() {
        // Runs a global page function through a javascript: URL, so the page must define
        // navBarRightButtonClicked for the tap to have any effect.
        webView.loadUrl("javascript:navBarRightButtonClicked()");
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example, "#FF0000"
     * paints the title, the right text and the back icon red. Bad strings throw, and the catch
     * logs the error and leaves the colors unchanged.
     */
    public final void handleTitleColor2(String navItemColor) {
        Logger.logTagged("request_web_h5", "handleTitleColor() =====================> navItemColor =" + navItemColor);
        if (TextUtils.isEmpty(navItemColor)) {
            return;
        }

        try {
            int color = Color.parseColor(navItemColor);
            titleView.setTitleColorInt(color);
            titleView.setRightColorInt(color);
            titleView.setLeftColorFilter(color);
        } catch (Exception e) {
            Logger.logTagged("request_web_h5", "handleTitleColor() e =====================> " + e.toString());
        }
    }

    /**
     * Parses the same way as the title color, then paints the status bar area, the title view, the
     * spacer and the container; an unparsable string changes nothing.
     */
    public final void handleNavBarColor2(String navBarColor) {
        Logger.logTagged("request_web_h5", "handleNavBarColor() =====================> navBarColor =" + navBarColor);
        if (TextUtils.isEmpty(navBarColor)) {
            return;
        }

        try {
            int color = Color.parseColor(navBarColor);
            StatusBarHelper.Companion.adaptTopBarWithColorInt(this,
                    titleContainer, color, true);

            titleView.setBgColorInd(color);
            spaceView.setBackgroundColor(color);
            titleContainer.setBackgroundColor(color);
        } catch (Exception e) {
            Logger.logTagged("request_web_h5", "handleNavBarColor() e =====================> " + e.toString());
        }
    }

    /**
     * Only the first non-empty value is shared, in the order text, link, desc, and then the image.
     * For example, an empty text with link "x" shares "x" and ignores the image.
     */
    public final void handleShare(String base64ImageData, String link, String text, String desc) {
        if (!TextUtils.isEmpty(text)) {
            ShareUtils.shareText(hostActivity, text);
            return;
        }

        if (!TextUtils.isEmpty(link)) {
            ShareUtils.shareText(hostActivity, link);
            return;
        }

        if (!TextUtils.isEmpty(desc)) {
            ShareUtils.shareText(hostActivity, desc);
            return;
        }

        requestShareDownloadPermission(base64ImageData);
    }

    /**
     * An unparsable payload returns without closing the page. Code 3 goes through
     * handleUnauthorized; any other code shows its message as a toast and may open the host page.
     * Both branches then finish the activity.
     */
    public void handleJsError(String content) {
        Logger.logTagged("request_web_h5", "handlerJsError() =====================> " + content);
        final ResultVo resultVo = JsonParser.Companion.parseResultVo(content);
        if (resultVo == null) {
            return;
        }

        if (3 == resultVo.getCode()) {
            handleUnauthorized(resultVo.getMsg());
        } else {
            showToast(resultVo.getMsg());
            openHomeIfNeeded();
        }

        finish();
    }

    /**
     * The "activity" field is either the literal "OrderPayActivity" or a fully qualified class
     * name loaded with Class.forName, whose simple name is then matched case-insensitively against
     * the special cases. The page is finished on bad input, a login redirect, order pay or an
     * unknown class; the other jumps leave it open behind the new screen.
     */
    public final void handleJump(String param) {
        final JumpInfo jumpInfo = JsonParser.Companion.parseJumpInfo(param);
        if (jumpInfo == null) {
            openHomeIfNeeded();
            finish();
            return;
        }

        final String activity = jumpInfo.getActivity();
        if (TextUtils.isEmpty(activity)) {
            openHomeIfNeeded();
            finish();
            return;
        }

        final Bundle bundle = new Bundle();
        // The parsed jump rides along in this bundle so the host web view can replay it after a
        // redirect.
        bundle.putSerializable("jump_json", jumpInfo);

        // True means the user was sent elsewhere, so this page closes without performing the jump.
        if (redirectIfNotLoggedIn(bundle)) {
            finish();
            return;
        }

        try {
            // Matched as a plain string before any class lookup, so this name needs no resolvable
            // class.
            if ("OrderPayActivity".equals(activity)) {
                PayHelper.impl.openOrderPay(this, jumpInfo);
                finish();
                return;
            } else {
                final Class<?> cls = Class.forName(activity);
                if ("JustScootPassActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    openPassPage(cls, jumpInfo.getParameters());
                } else if ("CoffeeShopDetailsActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    final JumpParameter parameters = jumpInfo.getParameters();
                    if (parameters != null) {
                        final int storeId = parameters.getStoreId();
                        // Only a positive store id opens the details page; zero or negative ids,
                        // like missing parameters, do nothing.
                        if (storeId > 0) {
                            final Bundle extras = new Bundle();
                            extras.putInt("partner_store_id", storeId);
                            hostActivity.startActivityIfExists(CoffeeShopDetailsActivity.class, extras);
                        }
                    }
                } else if ("ChallengeRewardActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    handleChallengeReward(cls, jumpInfo.getParameters());
                } else if ("GoldCurrentEventActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    handleGoldEvent(cls, jumpInfo.getParameters());
                } else if ("PassCodeActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    openPassCode(cls, jumpInfo.getParameters());
                } else if ("SubmissionOrderActivity".equalsIgnoreCase(cls.getSimpleName())
                        || "ShopCartListActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    openShopOrder(jumpInfo.getParameters());
                } else if ("OrderStatusDetailActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    openOrderStatus(jumpInfo.getParameters());
                } else if ("WalkHomeActivity".equalsIgnoreCase(cls.getSimpleName())) {
                    // The walk page opens only while the walk feature flag is on; otherwise the
                    // jump does nothing.
                    if (AppConfigStore.getInstance().isWalkFeature()) {
                        startActivityIfExists(WalkHomeActivity.class, null);
                    }
                } else {
                    // Any other resolved class is started with no extras.
                    hostActivity.startActivityIfExists(cls, null);
                }
            }
        } catch (ClassNotFoundException e) {
            // An unknown class name ends here: the error is logged, the host page may open, and
            // this page closes.
            Logger.logError("request_web_h5", e.getLocalizedMessage(), e);
            openHomeIfNeeded();
            finish();
        }
    }

    /**
     * Missing parameters or an empty order number do nothing; otherwise the order number is passed
     * under "product_order_no".
     */
    public final void openOrderStatus(JumpParameter parameters) {
        if (parameters == null) {
            return;
        }

        String orderNo = parameters.getOrderNo();
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("product_order_no", orderNo);
        startActivityIfExists(OrderStatusDetailActivity.class, bundle);
    }

    /**
     * Needs orderVM (created in createPresenter), order info and a non-empty cart list; if any of
     * them is missing, the jump does nothing. The order info is also kept in orderSubmitParam.
     */
    public final void openShopOrder(JumpParameter parameters) {
        if (parameters == null) {
            return;
        }
        if (orderVM == null) {
            return;
        }

        orderSubmitParam = parameters.getOrderConInfo();
        if (orderSubmitParam == null) {
            return;
        }

        ArrayList<CartBean> cartBeanList = orderSubmitParam.getShopCartList();
        if (cartBeanList == null || cartBeanList.isEmpty()) {
            return;
        }
        ShopOrderUtils.Companion.openCartWithItems(hostActivity, cartBeanList, orderSubmitParam.getOrderSource(), orderSubmitParam.getEventId());
    }

    /**
     * Without parameters the plain class opens; with them, the navigator receives the code, which
     * may be null.
     */
    public final void openPassCode(Class<?> cls, JumpParameter parameters) {
        if (parameters == null) {
            hostActivity.startActivityIfExists(cls, null);
            return;
        }
        AppNavigator.INSTANCE.openPassCode(parameters.getCode(), hostActivity);
    }

    /**
     * Null parameters open the default pass page; otherwise the default duration and pass type
     * from the page are passed on.
     */
    public final void openPassPage(Class<?> cls, JumpParameter parameters) {
        if (parameters == null) {
            PassPageUtils.openDefaultPassPage(hostActivity);
        } else {
            PassPageUtils.openPassPageWithDuration(hostActivity, parameters.getDefaultSelectDuration(), parameters.getPassType());
        }
    }

    /**
     * Returns true when the caller should finish. From the welcome flow, or without a city config,
     * the host web view opens with the jump bundle and this returns true; otherwise it returns the
     * inverse of checkLoginAndRedirect.
     */
    public final boolean redirectIfNotLoggedIn(final Bundle bundle) {
        if (fromWelcome || !CityConfig.getInstance().hasConfig()) {
            HostMainHelper.Companion.openHostWebView(this, bundle);
            return true;
        }

        return !checkLoginAndRedirect();
    }

    public final void handleGoldEvent(Class<?> cls, JumpParameter parameters) {
        if (parameters == null) {
            hostActivity.startActivityIfExists(cls, null);
            return;
        }

        final int luckDrawEventType = parameters.getLuckDrawEventType();
        // Only event types 0 and 1 pass; for example, a type of 2 opens nothing at all.
        if (luckDrawEventType != 0 && luckDrawEventType != 1) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("luck_draw_type", luckDrawEventType);
        hostActivity.startActivityIfExists(cls, bundle);
    }

    /**
     * Maps the child-page key to a rewards tab; missing parameters, an empty key or an unknown key
     * open the plain class instead.
     */
    public final void handleChallengeReward(Class<?> cls, JumpParameter parameters) {
        if (parameters == null) {
            hostActivity.startActivityIfExists(cls, null);
            return;
        }

        final String selectedChildPage = parameters.getSelectedChildPage();
        if (TextUtils.isEmpty(selectedChildPage)) {
            hostActivity.startActivityIfExists(cls, null);
            return;
        }

        if ("rewardspartners".equals(selectedChildPage)) {
            AppNavigator.INSTANCE.openPartnerDealsRewards(this);
        } else if ("rewardscoupons".equals(selectedChildPage)) {
            AppNavigator.INSTANCE.openAnyDealsRewards(this);
        } else if ("rewardsmerch".equals(selectedChildPage)) {
            AppNavigator.INSTANCE.openShopDealsRewards(this);
        } else {
            hostActivity.startActivityIfExists(cls, null);
        }
    }

    /**
     * Reached from the trip-info observer. The extras travel as a nested Bundle under
     * "action_bundle_data", not as top-level intent extras.
     */
    public final void openTripDetail(SpecifiedTripInfo tripInfo) {
        if (tripInfo == null) {
            return;
        }

        final Intent intent = new Intent(this, GoogleTripDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("from_to_trip", false);
        bundle.putString("detail_trip_start_location", tripInfo.getStartLocation());
        bundle.putString("detail_trip_end_location", tripInfo.getEndLocation());
        bundle.putLong("detail_trip_id", tripInfo.getId());
        intent.putExtra("action_bundle_data", bundle);
        startActivity(intent);
    }

    @Override
    public void onWebPageFinished(WebView view, String url) {
        // Keeps currentPageUrl on the page actually shown, so bridge host checks follow navigation
        // within the WebView.
        currentPageUrl = url;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onWebPageStarted(WebView view, String url, Bitmap favicon) {
        // Updates the URL as soon as a load begins, so bridge calls made while the page loads are
        // checked against the new host.
        currentPageUrl = url;
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * All observers are bound to this activity's lifecycle. ShareViewModel comes from an app-level
     * provider keyed by hostActivity, so a share message set by another screen reaches this page.
     */
    public final void initViewModel() {
        orderVM = new ViewModelProvider(this).get(OrderVM.class);

        orderVM.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo resultVo) {
                if (resultVo == null) {
                    return;
                }

                // Code 3 only shows the message; every other code goes to handleRequestResult with
                // its code and message.
                if (3 == resultVo.getCode()) {
                    showMessage(resultVo.getMsg());
                } else {
                    handleRequestResult(resultVo.getCode(), resultVo.getMsg());
                }
            }
        });

        orderVM.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String content) {
                showDialog(content);
            }
        });

        orderVM.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hide) {
                if(hide){
                    hideProgress();
                }
            }
        });
        orderVM.getCartSubmitResult().observe(this, new Observer<CartSubmitInfo>() {
            @Override
            public void onChanged(CartSubmitInfo cartSubmitInfo) {
                onCartSubmit(cartSubmitInfo);
            }
        });
        orderVM.getTripInfoResult().observe(this, new Observer<SpecifiedTripInfo>() {
            @Override
            public void onChanged(SpecifiedTripInfo specifiedTripInfo) {
                openTripDetail(specifiedTripInfo);
            }
        });

        final ShareViewModel shareViewModel = AppViewModelManager.instance.
                getProvider(hostActivity).
                get(ShareViewModel.class);

        shareViewModel.getShareMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty values are skipped. After a real message starts the trip lookup, it is
                // reset to "" so the stored value cannot trigger the lookup again when LiveData
                // redelivers it.
                if (!TextUtils.isEmpty(s)) {
                    submitOrderInfo(s);
                    clearShareState2();
                }
            }
        });
    }

    private void onCartSubmit(CartSubmitInfo cartSubmitInfo) {
    }

    /**
     * The result arrives later through the getTripInfoResult observer, which opens the trip
     * details.
     */
    public final void submitOrderInfo(String res) {
        if (orderVM == null) {
            return;
        }
        orderVM.loadTripInfo(res,AppHelper.isNetworkAvailable(hostActivity),getSessionId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the camera request from takePhoto2. RESULT_OK continues to the upload; a
        // cancel or failure answers the chooser with nothing selected.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                uploadPhoto();
            } else {
                cancelFileChooser();
            }
        }
    }

    /**
     * Only data URLs starting with the JPEG or PNG base64 prefix pass; for example,
     * "data:image/gif;base64,..." or any http URL returns false.
     */
    public final boolean isBase64Image(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return false;
        }
        if (base64Data.startsWith("data:image/jpeg;base64") || base64Data.startsWith("data:image/png;base64")) {
            return true;
        }

        return false;
    }

    /**
     * Called with the download URL, so only a data URL holding an image gets any further.
     */
    public final void requestDownloadPermission(String base64Data) {
        Logger.logTagged("request_web_h5", "requestDownloadPermissions() 1 =====================> " + base64Data);
        if (!isBase64Image(base64Data)) {
            return;
        }

        // Ignore repeated requests within 15 seconds
        final long currTime = System.currentTimeMillis();
        // Worked example: a request at t=1000 is accepted and sets the limit to 16000; one at 9000
        // is ignored; one at 16001 passes. A denied permission still keeps the window in place.
        if (currTime > lastDownloadTime) {
            lastDownloadTime = currTime + 15000L;
            Logger.logTagged("request_web_h5", "requestDownloadPermissions() 2 =====================> " + base64Data);
            JSWebViewActivity activity = JSWebViewActivity.this;
            activity.requestDownFile((allGranted, grantedPermissions, deniedPermissions) -> {
                if (allGranted) {
                    activity.saveImageToGallery(base64Data);
                }

            });
        }
    }

    /**
     * Shares lastDownloadTime with requestDownloadPermission, so a save blocks a share within the
     * same 15-second window and the other way around.
     */
    public final void requestShareDownloadPermission(String base64Data) {
        Logger.logTagged("request_web_h5", "requestDownloadPermissionsShare() 1 =====================> ");
        if (!isBase64Image(base64Data)) {
            return;
        }

        final long currTime = System.currentTimeMillis();
        if (currTime > lastDownloadTime) {
            lastDownloadTime = currTime + 15000L;
            Logger.logTagged("request_web_h5", "requestDownloadPermissionsShare() 2 =====================> ");
            JSWebViewActivity activity = JSWebViewActivity.this;
            activity.requestDownFile((allGranted, grantedPermissions, deniedPermissions) -> {
                if (allGranted) {
                    activity.shareImage(base64Data);
                }

            });
        }
    }

    /**
     * Sets the shared message to "", which the observer in initViewModel ignores as empty.
     */
    public final void clearShareState2() {
        if (hostActivity == null) {
            return;
        }

        AppViewModelManager.instance.
                getProvider(hostActivity).
                get(ShareViewModel.class).getShareMessage().setValue("");
    }

    /**
     * Decoding runs on the IO scheduler and the result is delivered on the main thread, and the
     * subscription is disposed at onDestroy. The data after the first comma is decoded as base64,
     * turned into a Bitmap and saved as a JPEG. A false result or an error shows nothing and
     * leaves the throttle window in place.
     */
    public final void saveImageToGallery(String base64Data) {
        if (!isBase64Image(base64Data)) {
            return;
        }

        Observable.just(base64Data)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String base642) throws Exception {
                        final String[] arr = base642.split(",");
                        final byte[] bytes = Base64.decode(arr[1], Base64.DEFAULT);
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null || bitmap.isRecycled()) {
                            return false;
                        }
                        return AppHelper.saveBitmapToGallery(bitmap, createDownloadFileName(), "image/jpeg", hostActivity);
                    }
                }).subscribeOn(IoScheduler.getIoScheduler())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean res) throws Exception {
                if (res) {
                    lastDownloadTime = 0;
                    showToast2(getString(R.string.common_text_savesucess));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Decodes like saveImageToGallery but first checks that there is a comma-separated payload. On
     * success the file path opens ShareCompleteActivity; an empty path or an error does nothing
     * and keeps the throttle window.
     */
    public final void shareImage(String base64Data) {
        if (!isBase64Image(base64Data)) {
            return;
        }

        Observable.just(base64Data)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String base642) throws Exception {
                        final String[] arr = base642.split(",");
                        if (arr == null || arr.length < 2) {
                            return "";
                        }

                        final byte[] bytes = Base64.decode(arr[1], Base64.DEFAULT);
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null || bitmap.isRecycled()) {
                            return "";
                        }

                        return saveBitmapToFile(bitmap, getShareDir());
                    }
                }).subscribeOn(IoScheduler.getIoScheduler())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String res) throws Exception {
                        if (!TextUtils.isEmpty(res)) {
                            lastDownloadTime = 0;
                            final Bundle bundle = new Bundle();
                            bundle.putString("share_ride_file_path", res);
                            startActivityIfExists(ShareCompleteActivity.class, bundle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Returns the absolute path, or an empty string for an empty bitmap, a null folder or a write
     * failure. The name is based on the current millisecond, and the stream is closed in finally
     * whether or not compress succeeded.
     */
    public final String saveBitmapToFile(Bitmap bitmap, File shareImageDir) {
        String filePath = "";
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || shareImageDir == null) {
            return filePath;
        }

        final String fileName = System.currentTimeMillis() + "_share.jpg";
        final File file = new File(shareImageDir, fileName);

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filePath;
    }

    public String getTimestamp() {
        // Pattern is year, month, day, an underscore, then hour, minute and second, using the
        // default locale and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    public String createDownloadFileName() {
        return "ac_dl_" + getTimestamp() + ".jpg";
    }

    private String createPhotoFileName() {
        return "h5_" + getTimestamp() + ".jpg";
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, and takePhoto2 treats
     * that as a cancelled chooser.
     */
    private File getH5Dir() {
        String dirPath = "ebike" + File.separator + "h5";
        File dir = getExternalFilesDir(dirPath);
        if (dir == null) {
            return null;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Returns null when external storage is unavailable; saveBitmapToFile then returns an empty
     * path and no share screen opens.
     */
    public final File getShareDir() {
        String dirPath = "ebike" + File.separator + "share";
        File dir = getExternalFilesDir(dirPath);
        if (dir == null) {
            return null;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * A missing path or file answers the chooser empty. Otherwise the photo is compressed into the
     * ebike/luban folder, a dialog shows while it runs, the single compressed file is sent to the
     * page, and an error answers the chooser empty.
     */
    public final void uploadPhoto() {
        if (TextUtils.isEmpty(photoPath)) {
            cancelFileChooser();
            return;
        }

        final File photoFile = new File(photoPath);
        if (!photoFile.exists()) {
            cancelFileChooser();
            return;
        }

        final ImageCompressor imageCompressor = ImageCompressor.getInstance();
        imageCompressor.compressSingleFile(hostActivity,
                FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban"),
                photoFile,
                500,
                new SingleCompressCallback() {
                    @Override
                    public void onStart2() {
                        showDialog(getString(R.string.common_text_uploading));
                    }

                    @Override
                    public void onSuccess(ArrayList<String> list) {
                        // This list callback only hides the dialog; the page gets its file from
                        // onSingleSuccess.
                        hideProgress();
                    }

                    @Override
                    public void onSingleSuccess(File file) {
                        hideProgress();
                        sendFileToChooser(file);
                    }

                    @Override
                    public void onError(Throwable error) {
                        cancelFileChooser();
                        hideProgress();
                    }
                });
    }

    /**
     * Wraps the file in a content URI from the same FileProvider authority as the capture and
     * answers the chooser once with that single URI.
     */
    public final void sendFileToChooser(File file) {
        if (file == null || !file.exists()) {
            cancelFileChooser();
            return;
        }
        Uri localUri = FileProvider.getUriForFile(hostActivity, "com.ralredex.ebike.anywheel.provider", file);
        if (localUri == null) {
            cancelFileChooser();
            return;
        }

        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(new Uri[]{localUri});
            fileChooserCallback = null;
        }
    }

    /**
     * From the welcome flow, or without a city config, the host web view opens with no bundle;
     * otherwise the message is shown.
     */
    public final void handleUnauthorized(String msg) {
        if (fromWelcome || !CityConfig.getInstance().hasConfig()) {
            HostMainHelper.Companion.openHostWebView(this, null);
        } else {
            showMessage(msg);
        }
    }

    /**
     * Called before each finish in this class, so a page opened from the welcome flow or before
     * city config exists leads to the host web view.
     */
    public final void openHomeIfNeeded() {
        if (fromWelcome || !CityConfig.getInstance().hasConfig()) {
            HostMainHelper.Companion.openHostWebView(this, null);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending chooser callback along with the compressor state, so nothing answers
        // the page after teardown.
        ImageCompressor.getInstance().clear();
        fileChooserCallback = null;
        if (webView != null) {
            // The WebView is detached from its parent before stopLoading and destroy, with
            // JavaScript disabled and history cleared; super.onDestroy runs last.
            final ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Converts the status-bar height from pixels to dp. For example, 72 px at density 3 comes to
     * about 24 dp; a height of zero or below falls back to 32.
     */
    public final int computeStatusBarHeight() {
        int height = StatusBarUtil.getStatusBarHeight(this);
        if (height <= 0) {
            height = 32;
        } else {
            height = DensityUtils.pxToDp(this, height);
        }

        return height;
    }
}
