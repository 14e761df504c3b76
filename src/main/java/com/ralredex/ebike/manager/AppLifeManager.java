/*
 * Tracks the app's live activities and whether any activity is started, by receiving the
 * platform's activity lifecycle callbacks through one shared instance. initLifeManager registers
 * the callbacks once; after that, onActivityCreated and onActivityDestroyed keep the static
 * activityStack in creation order, and onActivityStarted and onActivityStopped keep startedCount.
 * The query methods read the last list entry as the top activity. exitApp, reInitApp and
 * reInitAppNew finish the listed activities, and the last two then restart at WelcomeActivity in a
 * cleared task. Each activity created also gets the stored language applied when it differs from
 * the current setting.
 */
package com.ralredex.ebike.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.EBikeApplication;
import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.MultiLanguageUtil;
import com.ralredex.ebike.utils.cache.DataCacheManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLifeManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until registerCallbacks runs. Entries are kept oldest first, so the last entry is the
     * top activity; WelcomeActivity is never added.
     */
    public static LinkedList<Activity> activityStack;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Goes up on each start and down on each stop, never below zero; zero means no activity is
     * started.
     */
    public int startedCount = 0;   //前后台监听所用

    public static AppLifeManager getInstance() {
        return AppLifeHolder.get();
    }

    public AppLifeManager() {
        initialized = new AtomicBoolean(false);
    }

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call; the JVM makes that one-time build thread-safe.
     */
    public static class AppLifeHolder {
        public static final AppLifeManager instance = new AppLifeManager();

        public static AppLifeManager get() {
            return instance;
        }
    }

    public final void logApplication(Application application) {
        if (application != null) {
            if (application instanceof EBikeApplication) {
                EBikeApplication ebikeApplication = (EBikeApplication) application;
                L.e("request_life", "当前 Application 信息：" + ebikeApplication);
            } else {
                L.e("request_life", "当前 Application 信息：" + application);
            }
        }
    }

    /**
     * Case-sensitive match on the simple class name, unlike containTargetActivity. With an empty
     * stack the top name is "", so any non-empty name gives false.
     */
    public boolean alreadyTopActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        String topName = getTopActivityName();

        return activityName.equals(topName);
    }

    public final void registerCallbacks(Application application) {
        L.e("request_life", "AppLifeManager ----------------------------: register()");
        if (application == null) {
            return;
        }

        // The static list outlives this instance, so any activities still listed when registration
        // runs are finished before a fresh list replaces them.
        if (activityStack != null && !activityStack.isEmpty()) {
            // 结束上一次残留在回退栈中的 Activity
            L.e("request_life", "AppLifeManager ----------------------------: 上一次回退栈未清空：" + activityStack.size());
            Iterator<Activity> iterator = activityStack.iterator();

            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
            }
        }

        // The list is created before registering so no callback can ever see it null.
        activityStack = new LinkedList<>();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * @param activityDirectName 目标 Activity 名称
     * @return 是否包含此 Activity
     */
    public boolean containTargetActivity(String activityDirectName) {
        if (activityStack == null || activityStack.isEmpty() || TextUtils.isEmpty(activityDirectName)) {
            return false;
        }

        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            String name = activity.getClass().getSimpleName();
            // Case-insensitive match on the simple class name; "mainactivity" matches an entry of
            // class MainActivity.
            if (activityDirectName.equalsIgnoreCase(name)) {
                return true;
            }
        }

        return false;
    }

    public void exitApp() {
        if (activityStack == null){
            return;
        }
        L.e("request_life", "正逐步退出容器内所有Activity");
        // finish only requests destruction, and onActivityDestroyed runs later, so the list is not
        // changed while this loop walks it.
        for (Activity activity : activityStack) {
            L.e("request_life", "Activity 名称---------------------------------：" + activity.getLocalClassName());
            activity.finish();
        }
        // Emptied here, so the later onActivityDestroyed removals find nothing and change nothing.
        activityStack.clear();
    }

    public Class getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }

        // Returns the most recently created listed activity, which is not always the one on
        // screen, because WelcomeActivity is never listed.
        return activityStack.getLast().getClass();
    }

    public String getTopActivityName() {
        if (activityStack == null || activityStack.isEmpty()) {
            return "";
        }

        return activityStack.getLast().getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        L.e("request_life", "onActivityCreated -----> : " + activity.getLocalClassName());

        //欢迎界面不加入栈
        if (!"WelcomeActivity".equals(activity.getClass().getSimpleName())) {
            // The check compares only simple names, so any class named WelcomeActivity, whatever
            // its package, is left out of the list.
            activityStack.add(activity);
        }

        //改变全局语言：获取当前设置的语言
        String languageCache = DataCacheManager.getInstance().getLanguage(activity);
        L.e("request_language", "存储的语言：" + languageCache);
        String languageCountry = DataCacheManager.getInstance().getLanguageCountry(activity);
        L.e("request_language", "存储的国家：" + languageCountry);

        // The stored locale is applied only when both language and country are stored and the
        // current setting differs; with either value empty the activity keeps the system locale.
        if (!TextUtils.isEmpty(languageCache) && !TextUtils.isEmpty(languageCountry)) {
            boolean sameWithSetting = MultiLanguageUtil.isSameWithSetting(activity);
            L.e("request_language", "是否是同一种语言：" + sameWithSetting);
            if (!sameWithSetting) {
                MultiLanguageUtil.changeAppLanguage(activity, new Locale(languageCache, languageCountry), false);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), so the app still counts as foreground.
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The floor at zero keeps the count from going negative when a stop arrives for a start
        // that was never counted.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        L.e("request_life", "onActivityDestroyed -----> : " + activity.getLocalClassName());
        activityStack.remove(activity);
    }

    public boolean isBackground() {
        // True when startedCount is zero, the state it holds before any activity has started.
        return startedCount <= 0;
    }

    public void initLifeManager(Application application) {
        // Only the first call registers; initialized is never reset, so after unregister a later
        // initLifeManager call only logs.
        if (initialized.compareAndSet(false, true)) {
            logApplication(application);
            registerCallbacks(application);
            L.e("request_life", "initLifeManager 初始化...");
        } else {
            L.e("request_life", "initLifeManager 已经初始化...");
        }
    }

    public void unregister(Application application) {
        L.e("request_life", "AppLifeManager ----------------------------: unregister()");
        if (application == null) {
            return;
        }

        application.unregisterActivityLifecycleCallbacks(this);
    }

    public void reInitApp(Application application) {
        if (application == null) {
            return;
        }

        // Every listed activity is finished and the list cleared before WelcomeActivity starts.
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
        }

        Intent intent = new Intent(application.getApplicationContext(), WelcomeActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // clears the existing task so WelcomeActivity starts at its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        application.getApplicationContext().startActivity(intent);
    }

    public void reInitAppNew(Activity activity) {
        if (activity == null) {
            return;
        }

        String simpleName = activity.getClass().getSimpleName();
        // An anonymous activity class has an empty simple name; "unknow" then matches no listed
        // activity, so all listed ones are finished.
        if (TextUtils.isEmpty(simpleName)) {
            simpleName = "unknow";
        }

        if (activityStack != null) {
            for (Activity activityDirect : activityStack) {
                String name = activityDirect.getClass().getSimpleName();
                // Listed activities whose simple name equals the caller's, ignoring case, are
                // skipped here; the caller itself is finished only after WelcomeActivity has been
                // started.
                if (!simpleName.equalsIgnoreCase(name)) {
                    activityDirect.finish();
                }
            }
            activityStack.clear();
        }

        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
