/*
 * Starts the app's third-party libraries once per process and holds a few app-wide settings. An
 * AtomicBoolean lets only the first init call run the fixed sequence: component setup, crash
 * reporting, analytics, deferred link fetch, VM policy, hidden-API flag, LitePal database, domain
 * selection and map event logging. Some steps catch and log their own exceptions so later steps
 * still run; the others do not. Channel, source and the privacy flag are only stored for callers,
 * and attachActivity refreshes process-wide pull-to-refresh texts per activity.
 */
package app.common;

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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

import analytics.AnalyticsManager;
import app.settings.RegionConfigHelper;
import analytics.MapEventLogger;
import network.AppInfo;
import app.util5.DomainConfig;
import app.util5.Logger;

/**
 * 说明：APP 初始化
 */
public class AppInitializer {

    /**
     * Set by the first init call before any step runs, so if a step throws, later init calls still
     * skip the whole sequence.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Empty until setChannel or setSource is called; no shown code sets them otherwise.
     */
    public String channel = "";
    public String source = "";
    public boolean debug = false;
    public boolean resumed = false;
    /**
     * Only stored and read through its accessors; init does not consult it.
     */
    public boolean privacyAccepted = false;

    public static class AppInitHolder {
        public static final AppInitializer INSTANCE = new AppInitializer();

        public static AppInitializer getInstance() {
            return INSTANCE;
        }
    }

    public static AppInitializer getInstance() {
        return AppInitHolder.getInstance();
    }

    public AppInitializer() {
        initialized = new AtomicBoolean(false);
    }

    public void init(Application application) {
        boolean success = initialized.compareAndSet(false, true);
        // Exceptions from initPlugins, LitePal.initialize, DomainConfig and the MapEventLogger
        // calls are not caught here and propagate out of init, skipping the steps after them.
        if (success) {
            // 初始化 组件化
            initComponent(application);
            // 腾讯bug监控
            initCrashReport(application);
            // 其他组件的集成
            initPlugins(application);
            // 初始化穿透
            fetchDeferredLink(application.getApplicationContext());
            // 禁用文件 uri 暴露
            disableFileUriExposure();
            // 禁用隐藏的 Api 告警
            this.disableHiddenApiWarning();
            // 初始化 数据库操作器 litepal
            LitePal.initialize(application);
            // 调试
            app.util.Logger.getInstance().setEnabled(false);
            DomainConfig.applySelectedDomain(application);
            MapEventLogger.Companion.getInstance().init(application, "APP_KEY_PLACEHOLDER", R.mipmap.small_logo, R.mipmap.logo);
            // Runs after the MapEventLogger init call above, passing the country code from
            // RegionConfigHelper.
            MapEventLogger.Companion.getInstance().setCountryCode(application, RegionConfigHelper.getCountryCode());
            Logger.logTagged("request_app", "初始化第三方库。。。");
        } else {
            Logger.logTagged("request_app", "第三方库已经初始化。。。");
        }
    }

    public final void initCrashReport(Application application) {
        try {
            // Any exception is logged and swallowed so init continues; the device model is passed
            // on only when AppInfo returns non-empty text.
            CrashReport.initCrashReport(application.getApplicationContext(), "BUGLY_APP_ID", false);
            String deviceModel = AppInfo.getDeviceModel();
            // 获取设备型号
            if (!TextUtils.isEmpty(deviceModel)) {
                CrashReport.setDeviceModel(application.getApplicationContext(), deviceModel);
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void disableFileUriExposure() {
        Logger.logTagged("request_camera", "7.0限制 -------------------------- ");
        // The installed policy is built from a fresh builder and replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void disableHiddenApiWarning() {
        try {
            // The first block only looks up and opens the hidden PackageParser.Package constructor
            // without creating an object; the two try blocks are separate so a failure here still
            // lets the ActivityThread step run.
            Class<?> package_cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = package_cls.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        try {
            // Reads the process's ActivityThread through its static currentActivityThread method,
            // then sets its mHiddenApiWarningShown field to true by reflection; any failure is
            // logged.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            //1.获取方法"currentActivityThread"，用于获取 ActivityThread 对象实例
            Method method = cls.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            //2.通过反射调用方法
            //该方法是静态方法，这里传 null 即可
            Object activityThreadObj = method.invoke(null);
            //3.获取mHiddenApiWarningShown字段，这个即为hiddenApi限制的成员变量
            Field mHiddenApiWarningShown_field = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown_field.setAccessible(true);
            //4.通过反射将"ActivityThread.mHiddenApiWarningShown"赋值为true
            mHiddenApiWarningShown_field.setBoolean(activityThreadObj, true);

        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public void initComponent(Application application) {
        try {
            // The first argument is passed as false; a failure here, including in module
            // registration, is logged by message only and initialization continues.
            Component.init(false,
                    Config.with(application)
                            .build());
            ModuleManager.getInstance()
                    .registerArr(
                            "sxAnywheelLocation",// 定位模块
                            "sxAnywheelApp",// 一些APP相关
                            "sxAnywheelBase",// 基础module
                            "sxAnywheelMap",// 地图相关
                            "sxAnywheelPush",// 推送相关
                            "sxAnywheelAnalysis",// 数据分析
                            "sxAnywheelGoogleLogin",// Google 认证登录
                            "sxAnywheelFacebookLogin",// Facebook 认证登录
                            "sxAnywheelWear");// 手表模块
        } catch (Exception e) {
            Logger.logTagged("request_app", "initComponent exp ----->" + e.getMessage());
        }
    }


    /**
     * 其他集成
     *
     * @param application
     */
    public final void initPlugins(Application application) {
        // Delegates to AnalyticsManager; exceptions are not caught.
        AnalyticsManager.getInstance().initAnalytics(application);
    }


    /**
     * Called by each activity as it is created: the pull-to-refresh texts take that activity's
     * locale, so a language switch shows on the next screen.
     */
    public void attachActivity(Context activity) {
        initRefreshLibraries(activity);
    }

    public void initRefreshLibraries(Context context) {
        // These are static fields, so each call changes the texts for every header and footer in
        // the process; since attachActivity runs per activity, the latest activity's locale wins.
        ClassicsHeader.REFRESH_HEADER_PULLING = context.getString(R.string.common_text_dropdown);
        // Refreshing texts get a literal three dots appended, for both header and footer.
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
        // The footer's no-more-data text is set to empty rather than read from resources.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }

    public void setChannel(String arg) {
        this.channel = arg;
    }

    public void setSource(String arg) {
        this.source = arg;
    }

    public final void fetchDeferredLink(Context context) {
        try {
            // The fetched link data is ignored by the empty handler, and any exception from the
            // call is swallowed so init continues.
            AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(@Nullable AppLinkData appLinkData) {
                }
            });
        } catch (Exception ignore) {

        }
    }

}
