/*
 * Decides when to ask the user to turn notifications on, and opens the system notification
 * settings page for this app. shouldPromptNotification limits how often the check runs by keeping
 * a next-check timestamp in PrefsStore. The two open methods build the same settings intent and
 * differ only in the request code they pass to launchIntent, which picks a plain launch or a
 * launch for a result.
 */
package app.keepalive;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.storage2.PrefsStore;
import app.util5.Logger;

/**
 * 通知帮助类
 */
public class NotificationHelper {

    public NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return NotificationHelper.NotificationHelperHolder.getInstance();
    }

    public static class NotificationHelperHolder {
        public static NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }

    /**
     * Example: if the stored time is T and now is earlier than T, it returns false. Otherwise it
     * stores now + 43,200,000 ms and returns true only when notifications are disabled. The
     * timestamp moves forward even when notifications are enabled, so the next real check is at
     * least 12 hours later.
     */
    public boolean shouldPromptNotification(Activity activity) {
        long checkNotifyTime = PrefsStore.getInstance().getCheckNotifyTime(activity);
        long currentTime = System.currentTimeMillis();
        if (currentTime < checkNotifyTime) {
            Logger.logTagged("request_notify", "检查通知时间------------------------未到");
            return false;
        } else {
            Logger.logTagged("request_notify", "检查通知时间------------------------已到");
            // 12*60*60*1000 is 43,200,000, which fits in an int, so the product does not overflow
            // before it is added to the long.
            checkNotifyTime = currentTime + (12 * 60 * 60 * 1000);//间隔12个小时
            PrefsStore.getInstance().setCheckNotifyTime(activity, checkNotifyTime);
            return !NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled();
        }
    }

    public boolean areNotificationsEnabled2(Activity activity) {
        return NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled();
    }

    public final Intent buildNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        //应用的包名
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
        return intent;
    }

    /**
     * requestCode must be positive to get a result callback; zero or a negative value falls back
     * to a plain launch.
     */
    public void openNotificationSettingsForResult(Activity activity, int requestCode) {
        launchIntent(activity, buildNotificationSettingsIntent(activity), requestCode);
    }

    public void openNotificationSettings(Activity activity) {
        launchIntent(activity, buildNotificationSettingsIntent(activity), 0);
    }

    public final void launchIntent(Activity activity, Intent intent, int requestCode) {
        // A positive code uses startActivityForResult and anything else uses startActivity. In
        // both branches a launch failure, such as no activity handling the action, is only
        // printed, so the caller gets no signal.
        if (requestCode > 0) {
            try {
                activity.startActivityForResult(intent, requestCode);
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
