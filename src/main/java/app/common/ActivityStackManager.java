/*
 * Keeps a list of the app's live activities and a started-activity count by registering itself as
 * the application's lifecycle callbacks, and offers queries and restart helpers over them. init,
 * called once on the shared instance, runs registerCallbacks, which creates the static
 * activityStack before registering, so every callback that touches the list arrives after the list
 * exists. Activities are appended when created and removed when destroyed, so the last entry is
 * the newest tracked activity still alive. Creation also re-applies the stored language and
 * country. The restart methods finish tracked activities and open the welcome screen in a fresh
 * task.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.EBikeApplication;
import com.ralredex.ebike.mvp.welcome.WelcomeActivity;

import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.storage2.PrefsStore;
import app.util5.LocaleUtil;
import app.util5.Logger;

/**
 * 描述：处理 Activity 的生命周期
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Activity 任务栈
     */
    public static LinkedList<Activity> activityStack;// 栈的好处是能够轻松的获取到最上方的 Activity
    /**
     * Guards init: compareAndSet lets only the first call, even among concurrent ones, log and
     * register the callbacks; later calls only log.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    //追踪是否在前台显示：Activity 启动时 +1，停止时 -1，为 0 时处于后台
    public int startedCount = 0;

    /**
     * 生命周期回调监听
     */
    public ActivityStackManager() {
        initialized = new AtomicBoolean(false);
    }

    /**
     * Lazy holder: INSTANCE is built when this class is first initialized, which the first
     * getInstance call triggers, and class initialization runs once per class loader.
     */
    public static class ActivityStackHolder {
        public static final ActivityStackManager INSTANCE = new ActivityStackManager();

        public static ActivityStackManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 多线程并发获取
     *
     * @return
     */
    public static ActivityStackManager getInstance() {
        return ActivityStackHolder.getInstance();
    }

    public void init(Application application) {
        boolean success = initialized.compareAndSet(false, true);
        if (success) {
            logApplicationInfo(application);
            this.registerCallbacks(application);
            Logger.logTagged("request_life", "initLifeManager 初始化...");
        } else {
            Logger.logTagged("request_life", "initLifeManager 已经初始化...");
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Logger.logTagged("request_life", "onActivityCreated -----> : " + activity.getLocalClassName());
        // The welcome screen is matched by simple class name and never tracked, so
        // getTopActivityName never reports it and the finish loops never close it.
        if (!"WelcomeActivity".equals(activity.getClass().getSimpleName())) {
            activityStack.add(activity);
        }
        // 根据语言选择 直接设置语言
        String selLanguage = PrefsStore.getInstance().getSpLanguage(activity);
        Logger.logTagged("request_language", "存储的语言：" + selLanguage);
        String selCountry = PrefsStore.getInstance().getSpCountry(activity);
        Logger.logTagged("request_language", "存储的国家：" + selCountry);
        // The locale is touched only when both stored values are non-empty and the saved one is
        // not already active; for example language en and country US build Locale(en, US), which
        // is applied to this activity.
        if (!TextUtils.isEmpty(selLanguage) && !TextUtils.isEmpty(selCountry)) {
            boolean isSame = LocaleUtil.isSavedLocaleActive(activity);
            Logger.logTagged("request_language", "是否是同一种语言：" + isSame);
            if (!isSame) {
                Locale locale = new Locale(selLanguage, selCountry);
                LocaleUtil.applyLocale(activity, locale, false);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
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
        // Each start adds one and each stop removes one; the floor at zero keeps the count from
        // going negative when a stop arrives without a counted start. For example two starts and
        // one stop leave 1, so isBackground is false.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.logTagged("request_life", "onActivityDestroyed -----> : " + activity.getLocalClassName());
        // A no-op for activities never added, such as the welcome screen, or ones already cleared
        // by a finish loop.
        activityStack.remove(activity);
    }

    /**
     * 判断当前应用程序是否处于后台
     *
     * @return
     */
    public boolean isBackground() {
        return startedCount <= 0;
    }

    /**
     * 判断当前显示的 Activity 是否是指定的这个 Activity
     *
     * @param thisActivityName
     * @return
     */
    public boolean isTopActivity(String thisActivityName) {
        if (TextUtils.isEmpty(thisActivityName)) {
            return false;
        }
        // Exact, case-sensitive match on simple class name against the newest tracked activity;
        // the empty-name check above keeps an empty stack's empty result from ever matching.
        if (thisActivityName.equals(getTopActivityName())) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前 ActivityStack 是否包含指定 activity
     *
     * @param activityName
     * @return
     */
    public boolean containsActivity(String activityName) {
        if (activityStack == null || activityStack.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        for (int i = 0; i < activityStack.size(); i++) {
            String simpleName = activityStack.get(i).getClass().getSimpleName();
            // Unlike isTopActivity this ignores case, so mainactivity matches MainActivity
            // anywhere in the list.
            if (activityName.equalsIgnoreCase(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     *  结束所有 Activity
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        // 逐步退出容器内所有 Activity
        Logger.logTagged("request_life", "正逐步退出容器内所有Activity");
        for (Activity activity : activityStack) {
            Logger.logTagged("request_life", "Activity 名称---------------------------------：" + activity.getLocalClassName());
            // finish only asks the activity to close; the list is cleared right after, so the
            // later onActivityDestroyed calls find nothing to remove.
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 获取顶层 Activity
     *
     * @return
     */
    public String getTopActivityName() {
        if (activityStack == null || activityStack.isEmpty()) {
            return "";
        }
        // Newest by creation, not by resume: resuming an older activity does not move it to the
        // end.
        return activityStack.getLast().getClass().getSimpleName();
    }

    /**
     * 输出当前 Application 信息
     *
     * @param application
     */
    public final void logApplicationInfo(Application application) {
        if (application != null) {
            if (application instanceof EBikeApplication) {
                Logger.logTagged("request_life", "当前 Application 信息：" + ((EBikeApplication) application));
            } else {
                Logger.logTagged("request_life", "当前 Application 信息：" + application);
            }
        }
    }

    /**
     * 注册回调监听
     *
     * @param application
     */
    public final void registerCallbacks(Application application) {
        Logger.logTagged("request_life", "AppLifeManager ----------------------------: register()");
        if (application == null) {
            return;
        }
        // Activities left in a list from an earlier registration are finished before the list is
        // replaced, so no old references stay behind.
        if (activityStack != null && !activityStack.isEmpty()) {
            Logger.logTagged("request_life", "AppLifeManager ----------------------------: 上一次回退栈未清空：" + activityStack.size());
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        activityStack = new LinkedList<>();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void restartApp(Application application) {
        if(application  == null){
            return;
        }
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
        }
        Intent intent = new Intent(application.getApplicationContext(), WelcomeActivity.class);
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity; CLEAR_TASK removes the task's existing activities so the welcome screen
        // becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.getApplicationContext().startActivity(intent);
    }

    public void restartFromActivity(Activity activity) {
        if(activity  == null){
            return;
        }
        String currName = activity.getClass().getSimpleName();
        if(TextUtils.isEmpty(currName)){
            // Anonymous classes have an empty simple name; the fallback gives the comparison below
            // a non-empty name.
            currName = "unknow";
        }
        if (activityStack != null) {
            for (Activity item : activityStack) {
                // Tracked activities sharing the caller's simple name, ignoring case, are skipped
                // here; the caller itself is finished after the welcome screen is started. With
                // [Home, Main] called from Main, Home is finished in the loop and Main at the end.
                if (!currName.equalsIgnoreCase(item.getClass().getSimpleName())) {
                    item.finish();
                }
            }
            activityStack.clear();
        }
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
