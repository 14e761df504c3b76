/*
 * Hands out notification ids that count up from 100000, or from the last value saved in
 * PrefsStore. init must be the first access to the holder, because the constructor reads
 * appContext only once, when the single instance is built. Without it the count starts at 100000.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import app.util5.Logger;

public class NotificationIdGenerator {
    public int notificationId;
    public static Application appContext;
    public ArrayList<Integer> idHistory;
    public static class GeneratorHolder {
        public static final NotificationIdGenerator INSTANCE = new NotificationIdGenerator();
        public static NotificationIdGenerator getInstance() { return INSTANCE; }
    }

    public static NotificationIdGenerator init(Application application) {
        appContext = application;
        return GeneratorHolder.getInstance();
    }

    public NotificationIdGenerator() {
        idHistory = new ArrayList<>();
        idHistory.clear();

        if (appContext == null) {
            notificationId = 100000;
            return;
        }

        int lastId = app.storage2.PrefsStore.getInstance().getNotifyId(appContext);
        // A stored value of 0 or less counts as unset.
        if (lastId <= 0) {
            notificationId = 100000;
        } else {
            notificationId = lastId;
        }
    }

    public int getRequestCode() {
        return 6135;
    }

    /**
     * This method does not advance the id, so until advanceNotificationId is called every call
     * returns the same id. Each call also adds another entry to idHistory.
     */
    public int recordAndGetId() {
        if (idHistory != null) {
            idHistory.add(notificationId);
        }

        Logger.logTagged("request_fcm", "当前使用的id: " + notificationId);

        return notificationId;
    }
    public void advanceNotificationId(Context context) {
        Logger.logTagged("request_fcm", "上一次使用的通知id: " + notificationId);

        // The new value is saved at once; e.g. 100000 becomes 100001, and a restart resumes from
        // there.
        notificationId++;
        app.storage2.PrefsStore.getInstance().setNotifyId(context, notificationId);

        Logger.logTagged("request_fcm", "下一次使用的通知id: " + notificationId);
    }
}
