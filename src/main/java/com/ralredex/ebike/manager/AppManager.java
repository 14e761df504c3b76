/*
 * Holds app-wide flags for network state, push data and tip display, and runs the one-time startup
 * of third-party libraries. init is guarded by an AtomicBoolean, so only the first call runs its
 * steps; a later call only logs. The steps run in a fixed order: component routing, crash
 * reporting, Firebase, the deferred app-link fetch, the VM policy, the hidden-API warning,
 * LitePal, logging, the domain and MoEngage. initLoadView is separate and writes the texts of the
 * pull-to-refresh header and footer from string resources.
 */
package com.ralredex.ebike.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.applinks.AppLinkData;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;
import com.ralredex.ebike.R;
import com.ralredex.ebike.helps.RegionHelp;
import com.ralredex.ebike.network.okhttp.AddHeadUtil;
import com.ralredex.ebike.utils.DomainUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;
import com.ralredex.lib_base.service.moengage.MoengageServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

public class AppManager {

    /**
     * Set to true by the first init call and never reset, so init runs its steps at most once per
     * process.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public boolean isWifi;
    public boolean mobile;
    public String pushType = "";
    public String pushUrl = "";
    /**
     * Not read by haveConnected, which uses isWifi and mobile; this pair is set only through its
     * own setters.
     */
    public boolean enablaWifi = false;
    public boolean enableMobile = false;
    public boolean haveDeleteNotifyTip = false;
    public boolean hideTip = false;

    /**
     * Only read and written through isFromWelcome and setFromWelcome.
     */
    public boolean fromWelcome = false;

    public boolean haveConnected() {
        // True when either flag is set; both start false and change only through setWifi and
        // setMobile.
        return isWifi || mobile;
    }

    public static AppManager getInstance() {
        return AppHolder.get();
    }

    public AppManager() {
        initialized = new AtomicBoolean(false);
    }

    /**
     * The single instance is built on first getInstance, when the JVM loads this holder class.
     */
    public static class AppHolder {
        public static final AppManager instance = new AppManager();

        public static AppManager get() {
            return instance;
        }
    }


    public void init(Application application) {
        // compareAndSet flips the flag before any step runs, so a step that throws still leaves
        // init marked as done and it is not retried.
        if (initialized.compareAndSet(false, true)) {
            initComponent(application);
            initCrashReport(application);
            initFirebase(application);
            fetchDeferredAppLink(application.getApplicationContext());
            applyVmPolicy();
            disableHiddenApiWarning();
            // LitePal is set up here, before the MoEngage calls below, so any database read done
            // by those calls finds it set up.
            LitePal.initialize(application);
            LogUtil.getInstance().initLog(false);
            DomainUtil.initDomain(application);

            //初始化Moengage
            MoengageServiceManager.Companion.getInstance().initMoengageSdk(
                    application, "YOUR_MOENGAGE_APP_ID",
                    R.mipmap.small_logo, R.mipmap.logo);
            // Sends the app status along with the country code returned by
            // RegionHelp.getLastCountryCodeFromDb.
            MoengageServiceManager.Companion.getInstance().trackAppStatus(application,
                    RegionHelp.getLastCountryCodeFromDb());
            L.e("request_app", "初始化第三方库。。。");
        } else {
            L.e("request_app", "第三方库已经初始化。。。");
        }
    }

    public void initComponent(Application application) {
        try {
            // Setup and module registration share one try block; any exception is only logged, so
            // init goes on with its remaining steps.
            Component.init(false,
                    Config.with(application)
                            .build());

            // The module names are registered in one call.
            ModuleManager.getInstance()
                    .registerArr("sxAnywheelLocation",
                            "sxAnywheelApp",
                            "sxAnywheelBase",
                            "sxAnywheelMap",
                            "sxAnywheelPush",
                            "sxAnywheelAnalysis",
                            "sxAnywheelGoogleLogin",
                            "sxAnywheelFacebookLogin",
                            "sxAnywheelWear"
                    );
        } catch (Exception e) {
            L.e("request_app", "initComponent exp ----->" + e.getMessage());
        }
    }

    public final void fetchDeferredAppLink(Context context) {
        // Any exception from the fetch is swallowed so startup can continue.
        try {
            AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(@Nullable AppLinkData appLinkData) {

                }
            });
        } catch (Exception e) {
            //  Don't care, don't crash
        }
    }

    public final void initCrashReport(Application application) {
        CrashReport.initCrashReport(application.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        String systemModel = AddHeadUtil.getSystemModel();
        // The device model given to crash reports is replaced only when AddHeadUtil returns a
        // non-empty value.
        if (!TextUtils.isEmpty(systemModel)) {
            CrashReport.setDeviceModel(application.getApplicationContext(), systemModel);
        }
    }

    public final void initFirebase(Application application) {
        DataAnalysisServiceManager.getInstance().fireBaseInit(application);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void applyVmPolicy() {
        L.e("request_camera", "7.0限制 -------------------------- ");
        // Installs a VM policy built from a new builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void disableHiddenApiWarning() {
        // The two reflective steps sit in separate try blocks, so a failure in the first is logged
        // and the second still runs.
        try {
            Class<?> declaredClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> defaultConstructor = declaredClass.getDeclaredConstructor(String.class);
            defaultConstructor.setAccessible(true);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        try {
            // Gets the current ActivityThread through its hidden static method, then sets its
            // mHiddenApiWarningShown field to true.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object object = declaredMethod.invoke(null);
            Field field = cls.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(object, true);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    public void initLoadView(Context context) {
        // These are static fields, so the texts apply to every ClassicsHeader and ClassicsFooter
        // in the app; they come from the given context's resources at call time and keep that
        // locale until this is called again.
        ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(R.string.common_text_dropdown);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.common_text_refreshing) + "...";
        ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.common_text_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.common_text_releserefresh);
        ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.common_text_refreshcom);
        ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.common_text_refreshfail);
        ClassicsFooter.REFRESH_FOOTER_PULLING = context.getString(R.string.common_text_pullload);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.common_text_releasload);
        ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.common_text_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.common_text_refreshing) + "...";
        ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.common_text_loadcomplet);
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.common_text_faileload);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.common_text_nomoredate);
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public boolean isEnablaWifi() {
        return enablaWifi;
    }

    public void setEnablaWifi(boolean enablaWifi) {
        this.enablaWifi = enablaWifi;
    }

    public boolean isHaveDeleteNotifyTip() {
        return haveDeleteNotifyTip;
    }

    public void setHaveDeleteNotifyTip(boolean haveDeleteNotifyTip) {
        this.haveDeleteNotifyTip = haveDeleteNotifyTip;
    }

    public boolean isHideTip() {
        return hideTip;
    }

    public void setHideTip(boolean hideTip) {
        this.hideTip = hideTip;
    }

    public boolean isEnableMobile() {
        return enableMobile;
    }

    public void setEnableMobile(boolean enableMobile) {
        this.enableMobile = enableMobile;
    }

    public boolean isFromWelcome() {
        return fromWelcome;
    }

    public void setFromWelcome(boolean fromWelcome) {
        this.fromWelcome = fromWelcome;
    }
}
