/*
 * Serves as the shared base for the app's screens: it pins locale and font scale, runs app-wide
 * setup in onCreate, and offers helpers for login checks, navigation, toasts, loading and login
 * dialogs, and text input. It also holds seven optional controllers (unlock, user, device, BLE
 * real, BLE pre-operator, BLE switch, region). A screen creates each one with its init method,
 * which registers it as a lifecycle observer; null-checked dispatch methods reach it, and its
 * release method tears it down, with onDestroy calling all seven release methods. hostActivity is
 * set to this in onCreate, and controllers, dialogs and ShareViewModel observers take it as their
 * screen, so they depend on onCreate having run first. onCreate also subscribes to many
 * ShareViewModel streams and forwards each value, with this screen as target, to a navigator or
 * dispatcher.
 */
package com.ralredex.ebike.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.bean.data.AdTipInfo;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.bean.data.RegisterRewardBean;
import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean;
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap;
import com.ralredex.ebike.bean.data.temp.FreeRideWrap;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvvm.ui.host.region.RegionControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.BlePreOperatorControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.BleRealControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.BleSwitchPerControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.DeviceControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.UnLockAndLockPbControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.UserControl;
import com.ralredex.ebike.mvvm.ui.host.ui.main.CdbOrderStateHandler;
import com.ralredex.ebike.mvvm.ui.host.ui.main.RideMainController;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainNavigator;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostRuleDispatcher;
import com.ralredex.ebike.mvvm.ui.host.ui.main.WalkHostDispatcher;
import com.ralredex.ebike.mvvm.ui.main.IntentRouter;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import app.util.ToastHelper;

import app.common.ActivityStackManager;
import app.common.AppInitializer;
import app.common.SessionCleaner;
import app.common.UserSession;
import app.common.CityConfig;
import app.common.ShareEventHelper;
import app.common.DeviceInfo;
import com.ralredex.ebike.manager.RequestHeadsManager;

import app.net.ApiConfig;

import app.dialog.LoadingDialog2;
import app.dialog.CommonDialog2;

import app.util5.StatusBarUtils;
import app.util5.AppHelper;
import app.util5.Logger;
import app.util5.LocaleUtil;

import ble.scan.BleManager;

import app.storage2.PrefsStore;

import analytics.MapEventLogger;

public class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showLoginDialog and reused afterwards; onDestroy dismisses it and sets
     * it back to null.
     */
    public CommonDialog2 loginDialog;
    /**
     * Built lazily by showLoading. dismissLoading keeps it for reuse, while dismissLoadingAndClear
     * drops it so the next showLoading builds a fresh dialog.
     */
    public LoadingDialog2 loadingDialog;
    /**
     * Null until onCreate sets it to this. The init methods, dialogs and helpers that read it
     * before then get null.
     */
    public BaseActivity hostActivity;
    /**
     * The bundle onCreate received, which is null on a fresh start; getSavedBundle returns it.
     */
    public Bundle savedState;
    /**
     * True only between onResume and onPause, and set false again in onDestroy; showLoginDialog
     * shows nothing while it is false.
     */
    public boolean resumed = false;
    public String lifecycleTag = "a different lifecycles";
    public UnLockAndLockPbControl unlockControl = null;
    public UserControl userControl = null;
    public DeviceControl deviceControl = null;
    public BleRealControl bleRealControl = null;
    public BlePreOperatorControl blePreOperatorControl = null;
    public BleSwitchPerControl bleSwitchControl = null;
    public RegionControl regionControl = null;

    @Override
    public void attachBaseContext(Context baseContext){
        // The base context is wrapped before super sees it, so resources and strings of this
        // screen resolve through the wrapped context's locale.
        super.attachBaseContext(LocaleUtil.attachLocaleContext(baseContext));
    }

    public void checkLifecycleTag() {
        if (lifecycleTag != null) {
        }
    }

    public void initBlePreOperatorControl() {
        // Releasing first means a second init call removes and disposes the previous controller
        // instead of leaving two observers registered. The same pattern holds in every init method
        // below.
        releaseBlePreOperator();
        // Receives hostActivity, which is null if this runs before onCreate.
        blePreOperatorControl = new BlePreOperatorControl(hostActivity);
        // As a lifecycle observer the controller gets this screen's lifecycle callbacks from now
        // on, until its release method removes it.
        getLifecycle().addObserver(blePreOperatorControl);
    }

    public void initUserControl() {
        releaseUserControl();
        userControl = new UserControl(hostActivity);
        getLifecycle().addObserver(userControl);
    }

    public void initUnlockControl() {
        releaseUnlockControl();
        // Unlike the other controllers, this one is built without the screen; dispatchUnlockEnd
        // and dispatchUnlockPbAction pass hostActivity when they call it.
        unlockControl = new UnLockAndLockPbControl();
        getLifecycle().addObserver(unlockControl);
    }

    public void initDeviceControl() {
        releaseDeviceControl();
        deviceControl = new DeviceControl(hostActivity);
        getLifecycle().addObserver(deviceControl);
    }

    public void initBleRealControl() {
        releaseBleReal();
        bleRealControl = new BleRealControl(hostActivity);
        getLifecycle().addObserver(bleRealControl);
    }

    public void initBleSwitchControl() {
        releaseBleSwitch();
        bleSwitchControl = new BleSwitchPerControl(hostActivity);
        getLifecycle().addObserver(bleSwitchControl);
    }

    public void initRegionControl() {
        releaseRegionControl();
        regionControl = new RegionControl(hostActivity);
        getLifecycle().addObserver(regionControl);
    }

    /**
     * Each dispatch method forwards to one controller and does nothing when that controller is
     * null, which is the case before its init method, after its release method, and after
     * onDestroy. A caller therefore gets no error and no effect when it dispatches to a controller
     * the screen never created.
     */
    public void dispatchUserEnter() {
        if (userControl != null) {
            userControl.dismissUnableToEndTrip();
        }
    }

    public void dispatchUserExit(String reason) {
        if (userControl != null) {
            userControl.showMessageDialog(reason);
        }
    }

    public void dispatchUserSync() {
        if (userControl != null) {
            userControl.showPowerBankDialog();
        }
    }

    public void dispatchUserDisplay() {
        if (userControl != null) {
            userControl.dismissAdTip();
        }
    }

    public void dispatchUserDetach() {
        if (userControl != null) {
            userControl.showEndTripPrompt();
        }
    }

    public void dispatchUserWake() {
        if (userControl != null) {
            userControl.checkUnlockTips();
        }
    }

    public void dispatchUserTimeout() {
        if (userControl != null) {
            userControl.showTipDialog();
        }
    }

    public void dispatchUserVerify() {
        if (userControl != null) {
            userControl.setFcmToken();
        }
    }

    /**
     * dispatchUnlockStart and dispatchUnlockBind make the same call, so both close the lock
     * progress.
     */
    public void dispatchUnlockStart() {
        if (unlockControl != null) {
            unlockControl.closeLockProgress();
        }
    }

    public void dispatchUnlockBind() {
        if (unlockControl != null) {
            unlockControl.closeLockProgress();
        }
    }

    public void dispatchUnlockCancel() {
        if (unlockControl != null) {
            unlockControl.goOnLockProgress();
        }
    }

    public void dispatchUnlockEnd() {
        if (unlockControl != null) {
            unlockControl.showLockProgress(hostActivity);
        }
    }

    /**
     * The transaction id is passed on unchanged, and null is not checked here.
     */
    public void dispatchDeviceEnter(String transactionId) {
        if (deviceControl != null) {
            deviceControl.showWarningDialog(transactionId);
        }
    }

    public void dispatchDeviceDisplay() {
        if (deviceControl != null) {
            deviceControl.showLoadingDialog();
        }
    }

    public void dispatchDeviceStop() {
        if (deviceControl != null) {
            deviceControl.startDeviceUnlock();
        }
    }

    public void dispatchDeviceRelease() {
        if (deviceControl != null) {
            deviceControl.unlockEntry();
        }
    }

    /**
     * The BLE real dispatchers follow the same null-check rule and reach only bleRealControl.
     */
    public void dispatchBleRealJoin() {
        if (bleRealControl != null) {
            bleRealControl.startBleUnlock();
        }
    }

    public void dispatchBleRealStop() {
        if (bleRealControl != null) {
            bleRealControl.stopBleOperation();
        }
    }

    public void dispatchBleRealNotify() {
        if (bleRealControl != null) {
            bleRealControl.beginBleScanning();
        }
    }

    /**
     * The region dispatchers reach only regionControl, the one created by initRegionControl.
     */
    public void dispatchRegionResume() {
        if (regionControl != null) {
            regionControl.dismissNoticeDialog();
        }
    }

    public void dispatchRegionPause() {
        if (regionControl != null) {
            regionControl.dismissGpsDialog();
        }
    }

    /**
     * Does nothing before onCreate sets hostActivity, and it is not called from onDestroy.
     */
    public void releaseAppAction() {
        if (hostActivity != null) {
            BleManager.getInstance(hostActivity).release(hostActivity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Application-level setup runs before super.onCreate, so it is in place before the
        // framework restores fragments for this screen.
        AppInitializer.getInstance().init(this.getApplication());
        ActivityStackManager.getInstance().init(this.getApplication());
        super.onCreate(savedInstanceState);
        Logger.logTagged("request_app_action", getClass().getSimpleName() + "onCreate() ------------------- savedInstanceState==null");
        savedState = savedInstanceState;
        // Every later step in onCreate takes hostActivity, so this assignment must stay before
        // them; observeShareViewModel returns early if it is null.
        hostActivity = BaseActivity.this;
        DeviceInfo.getInstance().loadDeviceInfo(hostActivity);
        // The older clients' header interceptor reads the same values from RequestHeadsManager.
        RequestHeadsManager.getInstance().initHeads(hostActivity);
        // The toast helper is bound to this screen and the shared custom layout. showToast depends
        // on it.
        ToastHelper.getInstance().initToast(hostActivity, R.layout.toast_custom_view);
        AppInitializer.getInstance().attachActivity(hostActivity);
        // This subscription runs last, after hostActivity and the shared helpers are ready,
        // because the observers route values to handlers that take hostActivity.
        observeShareViewModel();
    }

    /**
     * Returns true here; a subclass can override it to return false, and onDestroy then skips the
     * status bar call.
     */
    public boolean shouldReleaseOnDestroy() {
        return true;
    }

    @Override
    public void onDestroy() {
        // All cleanup sits in one try block. An exception from any step is logged under
        // "request_error", and the steps after it in the block do not run.
        try {
            super.onDestroy();
            resumed = false;
            Logger.logTagged("request_destroy", getClass().getSimpleName() + "--------------------------------- onDestroy()");
            // hideSoftInput uses hostActivity's window token, so it is only acted on when onCreate
            // has set hostActivity.
            hideSoftInput();
            if (shouldReleaseOnDestroy())
                StatusBarUtils.initStatusBar(hostActivity);
            if (loginDialog != null) {
                loginDialog.dismissDialog();
                loginDialog = null;
            }
            // Clearing rather than only dismissing drops the dialog reference together with the
            // screen.
            dismissLoadingAndClear();
            // Each release method removes its controller as an observer and clears its field.
            // Those that are already null are skipped, so calling these in any order is harmless.
            releaseUnlockControl();
            releaseUserControl();
            releaseDeviceControl();
            releaseBleReal();
            releaseBlePreOperator();
            releaseBleSwitch();
            releaseRegionControl();
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Refresh the app config at most once a day
        if (isLoggedIn()) {
            // The stored value is the earliest time the next refresh is allowed, not the time of
            // the last one.
            long refreshAppConfigTime = PrefsStore.getInstance().getRefreshAppConfigTime(hostActivity);
            long timeNow = System.currentTimeMillis();
            // A negative stored value also triggers a refresh. For example, with now at 1,000,000
            // ms the stored time becomes 87,400,000, and a resume at 50,000,000 skips the refresh
            // while one at 90,000,000 runs it.
            if (refreshAppConfigTime < 0L || timeNow > refreshAppConfigTime) {
                // The next allowed time is saved before the refresh is requested. A refresh that
                // fails therefore still waits a full day, which is 86,400,000 ms.
                PrefsStore.getInstance().setRefreshAppConfigTime(hostActivity, (timeNow + 1000 * 60 * 60 * 24));
                ShareEventHelper.Companion.refreshAppConfig(hostActivity, true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MapEventLogger.Companion.getInstance().onActivityStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The returned object is not used; the call matters for its side effect, since the
        // overridden getResources resets a non-default font scale.
        if (newConfig.fontScale != 1) {
            getResources();
        }

        MapEventLogger.Companion.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /** checkLoginAndRedirect under the name its callers use. */
    public boolean isLoginNew() {
        // The login check, redirecting to UnLoginNewActivity when not logged in, as
        // checkLoginAndRedirect describes.
        return checkLoginAndRedirect();
    }

    /** openProtocolPage under the name its callers use (its log line names it so). */
    public void browseProtocol(String url) {
        openProtocolPage(url);
    }

    public boolean checkLoginAndRedirect() {
        // Without the region config it returns false and does not redirect, so callers cannot tell
        // "not ready" from "not logged in".
        if (!isAppReady()) return false;
        if (UserSession.getInstance().checkLogin(hostActivity)) {
            Logger.logTagged("city", "已经登陆。。。");
            return true;
        }
        // Starts the unlogged screen but leaves this one running. The caller gets false and should
        // stop its action.
        UnLoginNewActivity.start(hostActivity);
        return false;
    }

    public boolean checkLoginWithDialog() {
        // Same gating as checkLoginAndRedirect, but the unlogged case is routed through
        // IntentRouter.openUnLoginPage with this screen instead.
        if (!isAppReady()) return false;
        if (UserSession.getInstance().checkLogin(hostActivity)) {
            return true;
        }
        IntentRouter.openUnLoginPage(this);
        return false;
    }

    /** checkAccountPresent under the name its callers use. */
    public boolean tokenValidNew() {
        // Returns false, opening account setup when the token is empty, as checkAccountPresent
        // shows.
        return checkAccountPresent();
    }

    /** isAppReady (the region config is loaded) under the name its callers use. */
    public boolean haveInitRegionConfig() {
        return isAppReady();
    }

    public boolean checkAccountPresent() {
        if (!isAppReady()) return false;
        // TextUtils.isEmpty treats a null token and "" alike, so both open account setup and
        // return false.
        if (TextUtils.isEmpty(getUserToken())) {
            ShareEventHelper.Companion.openAccountSetup(this, true);
            return false;
        }
        return true;
    }

    public void openProtocolPage(String url) {
        // The log line is written before the URL check, so empty URLs are logged too.
        Logger.logTagged("request_web", "browseProtocol ------------->" + url);
        // An empty or null URL returns silently, while no network shows a toast instead of opening
        // anything.
        if (TextUtils.isEmpty(url)) return;
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        Intent intent = new Intent(this, JSWebViewActivity.class);
        // The web view screen reads the URL from the "web_view_url" extra. Renaming the key here
        // breaks the hand-off.
        intent.putExtra("web_view_url", url);
        startActivity(intent);
    }

    public void focusInput(EditText editText) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The soft input mode is set on the window, so it stays in effect for this screen after
        // the field loses focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void disableSpaceInput(EditText editText) {
        applySpaceFilter(editText, false);
    }

    /**
     * The filter is added after any filters already on the field, such as a length limit. When
     * disalow is true, only a change whose inserted text is exactly one space is dropped; pasted
     * text that contains spaces passes unchanged. Returning null keeps the input as typed.
     */
    public void applySpaceFilter(EditText editText, boolean disalow) {
        if (editText == null) return;
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (disalow && source.equals(" "))
                    return "";
                return null;
            }
        };
        // Each call appends one more filter. Calling it twice on the same field leaves two copies,
        // and both run on every change.
        InputFilter[] oldFilters = editText.getFilters();
        // Arrays.copyOf makes the new array one slot longer, padded with null, and the next line
        // fills that last slot.
        InputFilter[] newFilters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        newFilters[oldFilters.length] = filter;
        editText.setFilters(newFilters);
    }

    public void hideSoftInput() {
        if (hostActivity != null) {
            InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The decor view's token identifies this screen's window. Flag 0 hides the
                // keyboard whether it was opened explicitly or implicitly.
                imm.hideSoftInputFromWindow(hostActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    // Ignore the system font scale
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // For example, with a system font scale of 1.3 the configuration is replaced by defaults
        // with fontScale 1.0. The shared Resources object is updated, so later calls see 1.0 and
        // skip this branch.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void showToast(String toast) {
        if (TextUtils.isEmpty(toast)) return;
        // While ActivityStackManager reports the app in the background, toasts are dropped rather
        // than queued.
        if (ActivityStackManager.getInstance().isBackground()) return;
        ToastHelper.getInstance().showToast(toast);
    }

    public void showLoading(String loadingText) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog2().create(hostActivity).setCancelable3(false);
        if (TextUtils.isEmpty(loadingText)) {
            // An empty or null text shows the common loading string. Otherwise "..." is appended,
            // so "Saving" is shown as "Saving...".
            loadingDialog.setTip(getString(R.string.common_text_loading)).show();
        } else {
            loadingDialog.setTip(loadingText + "...").show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void dismissLoadingAndClear() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public String getSubclassName() {
        // The runtime class is used, so a subclass named LoginScreen returns "LoginScreen" rather
        // than "BaseActivity".
        String class_name = getClass().getSimpleName();
        Logger.logTagged("request", "获取子类的名称：" + class_name);
        return class_name;
    }

    public void startActivityForResultIfExists(Class clazz, Bundle bundle, int reqCode) {
        if (clazz == null) return;
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            // The bundle goes in as a single nested extra under "action_bundle_data", not merged
            // into the intent's own extras. The target must read it by that key.
            intent.putExtra("action_bundle_data", bundle);
        }
        // When no activity matches the intent, it only logs and returns. A missing or undeclared
        // class therefore fails quietly instead of throwing.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            Logger.logTagged("request", "当前 Activity 存在");

            try {
                startActivityForResult(intent, reqCode);
            } catch (Exception e) {
                // The log message in this catch is the same one used for the success path; only
                // the logError call and the exception tell them apart.
                Logger.logError("request", "当前 Activity 存在", e);
            }
        } else {
            Logger.logTagged("request", "当前 Activity 不存在");
        }
    }

    public void goToActivity(Class clazz, Bundle bundle) {
        // goToActivity and goActivity both forward to startActivityIfExists with no difference
        // between them.
        startActivityIfExists(clazz, bundle);
    }

    public void goActivity(Class clazz, Bundle bundle) {
        startActivityIfExists(clazz, bundle);
    }

    /** This screen, under the names (mActivity, mContext) its subclasses use. */
    public BaseActivity getMActivity() {
        return this;
    }

    public Context getMContext() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public void startActivityIfExists(Class clazz, Bundle bundle) {
        if (clazz == null) return;
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtra("action_bundle_data", bundle);
        }
        // Same resolution check and "action_bundle_data" packing as
        // startActivityForResultIfExists, but it starts without a request code.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            Logger.logTagged("request", "当前 Activity 存在");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger.logError("request", "当前 Activity 存在", e);
            }
        } else {
            Logger.logTagged("request", "当前 Activity 不存在");
        }
    }


    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isLoginValid() {
        // Unlike isLoggedIn, this calls UserSession.checkLogin with hostActivity, which is also
        // the call the login gates use.
        return UserSession.getInstance().checkLogin(hostActivity);
    }

    public boolean isAppReady() {
        // Most login and request helpers here return early when this is false.
        return CityConfig.getInstance().hasConfig();
    }

    public String resolveValue(String originValue) {
        return ApiConfig.getInstance().buildBasicAuth(originValue);
    }

    public String getUserToken() {
        return UserSession.getInstance().getToken();
    }

    public String getCurrentUserId() {
        // The id is CityConfig's phone number after resolveValue, which runs it through
        // ApiConfig.buildBasicAuth.
        return resolveValue(CityConfig.getInstance().getPhoneNumber());
    }

    public void handleRequestResult(int code, String info) {
        if (TextUtils.isEmpty(info) || !isAppReady()) return;
        // Code -1 opens the login dialog and any other code shows a toast. For example, (-1, "x")
        // shows the dialog, while (200, "x") shows "x" as a toast.
        if (code == -1) {
            showLoginDialog(info);
            return;
        }
        showToast(info);
    }

    public final void showLoginDialog(String info) {
        // A screen that is paused or not yet resumed drops the message; nothing is queued for
        // later.
        if (!resumed) return;
        if (loginDialog != null) {
            // An existing dialog is reused with the new message, so repeated calls never stack
            // dialogs.
            loginDialog.setMsgText(info).setTitleText("").show();
            return;
        }
        loginDialog = new CommonDialog2().init(hostActivity, new CommonDialog2.CommonDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }).setMsgText(info).setTitleText("").setCancelable(false).hideButtons().show();
    }

    public void handleLogout(String info) {
        // The toast and logout event come before SessionCleaner.clearSession. The unlogged screen
        // is then started, and this screen is not finished.
        showToast(info);
        MapEventLogger.Companion.getInstance().onLogout(this);
        SessionCleaner.clearSession(hostActivity);
        startActivityIfExists(UnLoginNewActivity.class, null);
    }

    public final void releaseUserControl() {
        if (userControl != null) {
            getLifecycle().removeObserver(userControl);
            userControl.dispose();
            userControl = null;
        }
    }

    public final void releaseUnlockControl() {
        if (unlockControl != null) {
            getLifecycle().removeObserver(unlockControl);
        }
        // The field is cleared even when it was already null. No dispose or release call is made
        // on this controller.
        unlockControl = null;
    }

    public final void releaseDeviceControl() {
        if (deviceControl != null) {
            getLifecycle().removeObserver(deviceControl);
            deviceControl.release();
            deviceControl = null;
        }
    }

    public final void releaseBleReal() {
        if (bleRealControl != null) {
            getLifecycle().removeObserver(bleRealControl);
            bleRealControl.release();
            bleRealControl = null;
        }
    }

    public final void releaseBleSwitch() {
        if (bleSwitchControl != null) {
            getLifecycle().removeObserver(bleSwitchControl);
            bleSwitchControl.release();
            bleSwitchControl = null;
        }
    }

    public final void releaseBlePreOperator() {
        // The BLE pre-operator controller is cleaned up with reset where the others use release or
        // dispose. The observer is still removed first.
        if (blePreOperatorControl != null) {
            getLifecycle().removeObserver(blePreOperatorControl);
            blePreOperatorControl.reset();
            blePreOperatorControl = null;
        }
    }

    public final void releaseRegionControl() {
        if (regionControl != null) {
            getLifecycle().removeObserver(regionControl);
            regionControl.release();
            regionControl = null;
        }
    }

    /**
     * The BLE pre-operator dispatchers follow the same null-check rule.
     */
    public void dispatchBlePreKill() {
        if (blePreOperatorControl != null) {
            blePreOperatorControl.onBlePermissionGranted();
        }
    }

    public void dispatchBlePreFlag(int operatorId) {
        if (blePreOperatorControl != null) {
            blePreOperatorControl.handleRidingOpenBleResult(operatorId);
        }
    }

    public void dispatchBlePreNotify(int retCode) {
        if (blePreOperatorControl != null) {
            blePreOperatorControl.onConnectionTypeChanged(retCode);
        }
    }

    public void dispatchBlePreLeave() {
        if (blePreOperatorControl != null) {
            blePreOperatorControl.onBlePermissionDenied();
        }
    }

    public void dispatchUnlockPbAction() {
        if (unlockControl != null) {
            unlockControl.showLockProgress(hostActivity);
        }
    }

    public void dispatchUserCode(int retCode) {
        if (userControl != null) {
            userControl.showUnableToEndTrip(retCode);
        }
    }

    public void dispatchBalanceNotEnough(BalanceNotEnoughWrap balanceNotEnoughWrap) {
        if (userControl != null) {
            userControl.showBalanceNotEnough(balanceNotEnoughWrap);
        }
    }

    public void dispatchDeviceDisconnect() {
        if (deviceControl != null) {
            deviceControl.showLocationDialog();
        }
    }

    public void dispatchDeviceSync() {
        if (deviceControl != null) {
            deviceControl.showPermissionDialog();
        }
    }

    public void dispatchDeviceJoin() {
        if (deviceControl != null) {
            deviceControl.dismissDialogs();
        }
    }

    public void dispatchDeviceQuit() {
        if (deviceControl != null) {
            deviceControl.startUnlock();
        }
    }

    /**
     * The activity-result triple is passed through unchanged, so a screen's onActivityResult can
     * hand it over. dispatchRegionResult and dispatchDeviceActivityResult work the same way for
     * their controllers.
     */
    public void dispatchBleSwitchResult(int requestCode, int resultCode, Intent data) {
        if (bleSwitchControl != null) {
            bleSwitchControl.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchUserRefresh() {
        if (userControl != null) {
            userControl.showBindEmailTip();
        }
    }

    public void dispatchUserMessage(String payload) {
        if (userControl != null) {
            userControl.showMessageDialog(payload);
        }
    }

    public void dispatchDeviceActivityResult(int code, int status, Intent data) {
        if (deviceControl != null) {
            deviceControl.onActivityResult(code, status, data);
        }
    }

    public void dispatchBleRealIdle() {
        if (bleRealControl != null) {
            bleRealControl.requestBleLock();
        }
    }

    public void dispatchRegionTeardown() {
        if (regionControl != null) {
            regionControl.showNoticeDialog();
        }
    }

    public void dispatchBleSwitchCode(int op) {
        if (bleSwitchControl != null) {
            bleSwitchControl.requestBluetoothEnable(op);
        }
    }

    public void dispatchRegionHide() {
        if (regionControl != null) {
            regionControl.requestLocationPermission();
        }
    }

    public void dispatchRegionStop() {
        if (regionControl != null) {
            regionControl.showGpsDialog();
        }
    }

    public void dispatchBleSwitchEnd() {
        if (bleSwitchControl != null) {
            bleSwitchControl.requestBluetoothPermission();
        }
    }

    public void dispatchRegionResult(int requestCode, int resultCode, Intent data) {
        if (regionControl != null) {
            regionControl.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The level value is handed to onBleError as is, with no range check here.
     */
    public void dispatchBleRealPower(int level) {
        if (bleRealControl != null) {
            bleRealControl.onBleError(level);
        }
    }

    public void dispatchBleCommand(BleCmdInfo cmdInfo) {
        if (bleRealControl != null) {
            bleRealControl.sendBleCommand(cmdInfo);
        }
    }

    public void dispatchUserRefreshData() {
        if (userControl != null) {
            userControl.showMapFilterDialog();
        }
    }

    public void dispatchBleRealExit() {
        if (bleRealControl != null) {
            bleRealControl.reconnectBle();
        }
    }

    public void dispatchFreeRide(FreeRideWrap freeRideWrap) {
        if (userControl != null) {
            userControl.startFreeRide(freeRideWrap);
        }
    }

    public void dispatchAdTip(AdTipInfo adTipInfo) {
        if (userControl != null) {
            userControl.showAdTip(adTipInfo);
        }
    }

    public void dispatchUserRefreshCache() {
        if (userControl != null) {
            userControl.showBrakeCheckDialog();
        }
    }

    public void dispatchEmailBindTip(ThNewUserBindEmailTipBean tipBean) {
        if (userControl != null) {
            userControl.bindLocationImg(tipBean);
        }
    }

    public void dispatchDeviceAction(String value, String reason) {
        if (deviceControl != null) {
            deviceControl.showFindDevice(value, reason);
        }
    }

    public void dispatchRegisterReward(RegisterRewardBean rewardBean) {
        if (userControl != null) {
            userControl.showWelcomeDialog(rewardBean);
        }
    }

    /**
     * All four strings go to showParkArea in the same order and unchanged; none are checked for
     * null here.
     */
    public void dispatchUserInfo(String sessionId, String payload, String reason, String state) {
        if (userControl != null) {
            userControl.showParkArea(sessionId, payload, reason, state);
        }
    }

    public void dispatchScenicSpot(ScenicSpotBean spotBean) {
        if (userControl != null) {
            userControl.showScanImageDialog(spotBean);
        }
    }

    public void dispatchUserReset() {
        if (userControl != null) {
            userControl.showGuidePager();
        }
    }

    public final void observeShareViewModel(){
        // Guards against being called before onCreate sets hostActivity; with no screen there is
        // nothing to route values to.
        if (hostActivity == null) return;
        ShareViewModel shareViewModel = AppViewModelManager.instance.getViewModelProvider(hostActivity).get(ShareViewModel.class);
        // Equals hostActivity once onCreate has run. Some handlers below take this local and
        // others take hostActivity, but both refer to the same screen.
        BaseActivity activity = this;
        // Observers are tied to this screen's lifecycle, so they get values only while it is
        // started and are removed when it is destroyed. Boolean.TRUE.equals turns a null value
        // into false, so handlers always get a plain true or false.
        shareViewModel.trLiveData().observe(this,action->HostMainNavigator.Companion.handleBack(hostActivity, Boolean.TRUE.equals(action)));
        shareViewModel.backLiveData().observe(this,wrap-> HostMainNavigator.Companion.handleBackState(hostActivity, Boolean.TRUE.equals(wrap)));
        shareViewModel.backSecondLiveData().observe(this,config-> HostMainNavigator.Companion.handleBackMain(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.scanUnlockLiveData().observe(this,value-> RideMainController.RideMainActions.handleScanUnlockFinish(hostActivity, Boolean.TRUE.equals(value)));
        shareViewModel.bleUnlockLiveData().observe(this,value-> RideMainController.RideMainActions.handleBleUnlock(hostActivity, Boolean.TRUE.equals(value)));
        shareViewModel.lackLiveData().observe(this,value-> RideMainController.RideMainActions.handleLackState(hostActivity,Boolean.TRUE.equals(value)));
        // This one and the bean-typed streams below pass the value through unchanged, null
        // included, so those handlers must accept null.
        shareViewModel.openBleSwitchLiveData().observe(this,value-> RideMainController.RideMainActions.handleBleSwitch(hostActivity,value));
        shareViewModel.showFourthLiveData().observe(this,configBean-> HostMainNavigator.Companion.handleHomeState(hostActivity, Boolean.TRUE.equals(configBean)));
        shareViewModel.backThirdLiveData().observe(this,config-> HostMainNavigator.Companion.handleHostBack(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.backFourthLiveData().observe(this,config-> HostMainNavigator.Companion.handleGoodsBack(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.delayParkToMainLiveData().observe(this,config-> HostMainNavigator.Companion.handleBackToMain(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.backNavigationLiveData().observe(this,config-> HostMainNavigator.Companion.handleChallengeBack(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.homeNotifyLiveData().observe(this,bean-> HostMainNavigator.Companion.handleHomeNotify(hostActivity, bean));
        shareViewModel.homeAcLiveData().observe(this,bean-> HostMainNavigator.Companion.handleHomeAc(hostActivity, bean));
        shareViewModel.freeRideLiveData().observe(this,bean-> HostRuleDispatcher.Companion.handleFreeRide(hostActivity, bean));
        // The ride panel's can't-end (HostRuleDispatcher.showForceLock) asks for the reason on the screen it is on.
        shareViewModel.forceLockLiveData().observe(this,bean-> HostRuleDispatcher.Companion.handleForceLock(hostActivity, bean));
        // The ride panel's end, once confirmed (ShareEventHelper.showParkingStatus), opens the parking screen.
        shareViewModel.startSecondLiveData().observe(this,start-> HostMainNavigator.Companion.openParkingStatus(hostActivity, Boolean.TRUE.equals(start)));
        shareViewModel.authCodeLiveData().observe(this,config-> HostMainNavigator.Companion.handleAuthCode(hostActivity, config));
        shareViewModel.startAlt2LiveData().observe(this,config-> HostMainNavigator.Companion.openLogin(hostActivity, Boolean.TRUE.equals(config)));
        shareViewModel.msgLiveData().observe(this,config-> HostMainNavigator.Companion.showToast(hostActivity, config));
        // A refused request (ShareEventHelper.setDefaultHandle, such as lock/open's) shows its message on the screen in front.
        shareViewModel.defaultHandleLiveData().observe(this,bean-> HostMainNavigator.Companion.handleDefaultResult(hostActivity, bean));
        shareViewModel.backNextLiveData().observe(this,config-> CdbOrderStateHandler.Companion.handleRentSuccess(activity, Boolean.TRUE.equals(config)));
        shareViewModel.rentTimeOutLiveData().observe(this,data-> HostRuleDispatcher.Companion.handleRentTimeOut(activity, Boolean.TRUE.equals(data)));
        shareViewModel.changeLiveData().observe(this,actionStep-> WalkHostDispatcher.Companion.closeWalkHome(activity, Boolean.TRUE.equals(actionStep)));
        // A null order id is replaced by "" before it reaches openOverOrder.
        shareViewModel.orderIdAltLiveData().observe(this,config-> HostMainNavigator.Companion.openOverOrder(hostActivity, config == null ? "" : config));
        shareViewModel.addLiveData().observe(this,config-> HostMainNavigator.Companion.handleAddState(hostActivity, Boolean.TRUE.equals(config)));
        // Every screen built on this class registers all of these observers in its own onCreate.
        shareViewModel.getShowMessageEvent().observe(this,config-> HostMainNavigator.Companion.handleWelcomeBack(hostActivity, Boolean.TRUE.equals(config)));

    }

    /**
     * Has an empty body and does nothing when called.
     */
    public void onNoOp(){}

    /**
     * Screens that handle the back key themselves register their OnBackPressedCallback here.
     */
    protected void initBackPressed() {}

    public Bundle getSavedBundle() {
        // Null when onCreate got no saved state, so callers must check it before reading.
        return savedState;
    }
}
