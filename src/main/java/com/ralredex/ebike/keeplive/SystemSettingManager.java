/*
 * Prompts the user about notification permission and battery optimization and opens the matching
 * system settings pages. The notification check is throttled by a timestamp kept through
 * DataCacheManager. Once it is due, the next due time is written before the permission is read, so
 * the prompt comes at most once per period whether or not notifications are on. checkoutNotify
 * shows the dialog itself, checkoutNotify2 only reports whether a prompt is due, and
 * checkoutNotify3 returns the raw enabled state with no throttle. The dialog's confirm button
 * leads through openNotificationToSetting, buildNotificationSettingsIntent and
 * launchSettingsIntent.
 */
package com.ralredex.ebike.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.dialog.CloseLockDialog;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;

import org.jetbrains.annotations.NotNull;

public class SystemSettingManager {

    public SystemSettingManager(){

    }

    /**
     * Holder class that creates the shared instance when it is first initialized.
     */
    public static class SystemSettingHolder{
        public static SystemSettingManager instance = new SystemSettingManager();
        public static SystemSettingManager getInstance(){
            return instance;
        }
    }

    public static SystemSettingManager getInstance(){
        return SystemSettingHolder.getInstance();
    }
    /**
     * 检查通知是否开启
     */
    public void checkoutNotify(Activity activity){
        long checkNotifyTimeStamp = DataCacheManager.getInstance().getCheckNotifyTimeStamp(activity);
        long currentTimeMillis = System.currentTimeMillis();
        // A stored time still in the future means the last check was too recent.
        if (currentTimeMillis < checkNotifyTimeStamp){
            L.e("request_notify", "检查通知时间------------------------" + "未到");
            return;
        }
        L.e("request_notify", "检查通知时间------------------------" + "已到");
        //更新下次检查通知时间（12小时后）
        DataCacheManager.getInstance().putCheckNotifyTimeStamp(activity,currentTimeMillis+43200000L);
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity.getApplicationContext());
        boolean isEnable = notification.areNotificationsEnabled();
        if (isEnable) {
        } else {
            showNotificationDialog(activity);
        }
    }

    /**
     * Returns true only when a check is due and notifications are disabled. It returns false both
     * when the check is not due and when notifications are on, and it leaves any prompt to the
     * caller. Like checkoutNotify, it advances the timestamp either way.
     */
    public boolean checkoutNotify2(Activity activity){
        long checkNotifyTimeStamp = DataCacheManager.getInstance().getCheckNotifyTimeStamp(activity);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < checkNotifyTimeStamp){
            L.e("request_notify", "检查通知时间------------------------" + "未到");
            return false;
        }
        L.e("request_notify", "检查通知时间------------------------" + "已到");
        //更新下次检查通知时间（12小时后）
        DataCacheManager.getInstance().putCheckNotifyTimeStamp(activity,currentTimeMillis+43200000L);
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity.getApplicationContext());
        boolean isEnable = notification.areNotificationsEnabled();
        if (isEnable) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查通知是否开启
     */
    public boolean checkoutNotify3(Activity activity){
        // No throttle and no timestamp update; true means enabled, the opposite sense from
        // checkoutNotify2's result.
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity.getApplicationContext());
        return notification.areNotificationsEnabled();
    }

    /**
     * 是否忽略省电管理
     */
    public void ignorePowerManager(Activity activity) {
        // There is no throttle here, so while optimizations are not ignored, every call shows the
        // dialog again.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isIgnore = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        //如果忽略了省电模式就不再提示
        if (isIgnore) {
            return;
        }
        //未忽略弹窗提示忽略省电模式
        showPowerSavingDialog(activity);
    }

    /**
     * 请求忽略省电管理
     */
    public final void requestIgnoreBatteryOptimization(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package URI names this app; the resolveActivity check means nothing happens on
        // devices with no handler. The result returns to onActivityResult with request code 1000.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1000);
        }
    }

    /**
     * app 通知弹窗
     */
    public final void showNotificationDialog(Activity activity) {
        // Confirm opens the notification settings and only prints any failure; cancel does
        // nothing, and touching outside does not dismiss the dialog.
        new CloseLockDialog()
                .buide(activity, new CloseLockDialog.OnClickCloseLockListener() {
                    @Override
                    public void closeLock() {
                        try {
                            openNotificationToSetting(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelCloseLock() {

                    }
                })
                .setMsg(activity.getApplication().getString(R.string.common_text_opennotifi))
                .setConfirmText(activity.getApplication().getString(R.string.common_text_settings))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 提示 忽略省电管理
     */
    public final void showPowerSavingDialog(Activity activity) {
        // The message is a hard-coded string rather than a resource, and no confirm text is set,
        // so the dialog's default is used.
        String content = "骑行过程中忽略电量管理，会提高扫码停车成功率。。。";
        new CloseLockDialog()
                .buide(activity, new CloseLockDialog.OnClickCloseLockListener() {
                    @Override
                    public void closeLock() {
                        try {
                            requestIgnoreBatteryOptimization(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelCloseLock() {

                    }
                })
                .setMsg(content)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 打开应用的通知设置页面
     */
    public void openNotificationToSetting(Activity activity) {
        // Passing 0 makes launchSettingsIntent use plain startActivity, so no result comes back.
        Intent intent = buildNotificationSettingsIntent(activity);
        launchSettingsIntent(activity, intent, 0);
    }

    /**
     * A positive requestCode returns a result to the activity; 0 or a negative value falls back to
     * a plain start.
     */
    public void openNotificationForResult(Activity activity, int requestCode) {
        Intent intent = buildNotificationSettingsIntent(activity);
        launchSettingsIntent(activity, intent, requestCode);
    }

    /**
     * 构建app 通知页面 Intent
     */
    @NotNull
    public final Intent buildNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        // Both the package name and the app uid are added so the settings page can identify this
        // app.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    /**
     * 打开目标页面
     *
     * @param intent          跳转intent
     * @param requestCodeFlag 进入目标页面requestcode标识位
     */
    public final void launchSettingsIntent(Activity activity, Intent intent, int requestCodeFlag) {
        //提示用户到设置中去打开
        if (requestCodeFlag > 0) {
            // Launch failures such as a missing settings page are only printed; there is no
            // fallback screen.
            try {
                activity.startActivityForResult(intent, requestCodeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
