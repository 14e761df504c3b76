/*
 * Holds the notification group key, the channel IDs and names, request codes and fixed
 * notification IDs, together with static helpers for cancelling notifications. The fixed IDs 999,
 * 1000 and 2000 lie below the 100000 starting value that NotifyIdManager uses for its counter.
 */
package com.ralredex.ebike.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class NotifyMangerCustom {

    public final static String NOTIFY_GROUP = "com.ralredex.ebike.NOTIFY_GROUP";

    public static final String LOCATION_CHANNEL_ID="location";
    public static final String LOCATION_CHANNEL_NAME="location";
    public static final String RIDING_CHANNEL_ID="trip";
    public static final String RIDING_CHANNEL_NAME="trip";

    public static final String MESSAGE_CHANNEL_ID="message_channel";
    public static final String MESSAGE_CHANNEL_NAME="Message";

    public static final int LOCATION_REQUEST_CODE=10001;
    public static final int LOCATION_NOTIFY_ID=2000;

    public static final int RIDING_REQUEST_CODE=10000;
    public static final int RIDING_NOTIFY_ID=1000;

    public static final int MESSAGE_REQUEST_CODE=9999;
    public static final int MESSAGE_NOTIFY_ID=999;



    /**
     * Gets the NotificationManager from the application context and cancels the notification with
     * the given ID.
     */
    public static void cancelNotifyCation( int id, Context context){
        L.e("request_notify", "cancelNotifyCation  ---------------- 移除通知" + id);
        NotificationManager manager = (NotificationManager) context.getApplicationContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static void cancelNotifyCation(ArrayList<Integer> list, Context context){
    }

}
