/*
 * Hands out notification IDs from a counter that starts at the value saved by DataCacheManager, or
 * at 100000 when nothing usable is saved. getInstance stores the Application before it first
 * touches InstanceHolder, so the constructor can read the saved value on that first call.
 * getCurrentNotifyId returns the current ID and records it in notifyList, and putNextNotifyId
 * advances the counter and saves it.
 */
package com.ralredex.ebike.manager;

import android.app.Application;
import android.content.Context;

import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;

import java.util.ArrayList;

public class NotifyIdManager {

    private int notifyId;

    /**
     * Static and overwritten by every getInstance call, but it is read only once, in the
     * constructor.
     */
    private static Application application;

    /**
     * Receives every ID returned by getCurrentNotifyId, repeats included when no putNextNotifyId
     * call comes in between.
     */
    private ArrayList<Integer> notifyList;

    public ArrayList<Integer> getNotifyList() {
        return notifyList;
    }

    private static class InstanceHolder {
        private final static NotifyIdManager instance = new NotifyIdManager();
        public static NotifyIdManager get(){
            return instance;
        }
    }

    private NotifyIdManager(){
        notifyList = new ArrayList<>();
        notifyList.clear();
        if (application == null) {
            notifyId = 100000;
        } else {
            int cacheNotifyId = DataCacheManager.getInstance().getNotifyId(application);
            // A saved value of zero or less is treated as absent. For example, after the counter
            // wraps past Integer.MAX_VALUE to a negative number, the next start goes back to
            // 100000.
            if (cacheNotifyId <= 0) {
                notifyId = 100000;
            } else {
                notifyId = cacheNotifyId;
            }
        }
    }

    public static NotifyIdManager getInstance(Application app) {
        application = app;
        return InstanceHolder.get();
    }

    public int getCurrentNotifyId(){
        if (notifyList != null){
            // The same ID is returned and recorded until putNextNotifyId is called.
            notifyList.add(notifyId);
        }
        L.e("request_fcm", "当前使用的id: " + notifyId);
        return notifyId;
    }

    public void putNextNotifyId(Context context) {
        L.e("request_fcm", "上一次使用的通知id: " + notifyId);
        // Incremented before it is saved, so after a restart the next ID continues from here
        // instead of reusing the last one.
        notifyId = notifyId + 1;
        DataCacheManager.getInstance().putNotifyId(context, notifyId);
        L.e("request_fcm", "下一次使用的通知id: " + notifyId);
    }
}
