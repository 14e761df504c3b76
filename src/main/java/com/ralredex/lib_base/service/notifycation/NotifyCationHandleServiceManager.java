/*
 * Forwards notification requests to the registered NotifyCationHandleService only when the
 * arguments pass basic checks; otherwise each call silently does nothing, returns no value and
 * throws nothing of its own.
 */
package com.ralredex.lib_base.service.notifycation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.ralredex.lib_base.bean.data.PushInfo;

public class NotifyCationHandleServiceManager {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private final static NotifyCationHandleServiceManager instance = new NotifyCationHandleServiceManager();
    }

    public static NotifyCationHandleServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    public void creteNotify(Context context, Application application, PushInfo pushInfo) {
        NotifyCationHandleService service = ServiceManager.get(NotifyCationHandleService.class);
        // Only context and pushInfo are checked; application is passed on as given, so an
        // implementation may receive it as null.
        if (service != null && context != null && pushInfo != null) {
            service.creteNotify(context, application, pushInfo);
        }
    }

    public void moePushClickActivityFullName(Activity activity, String activityFullName){
        NotifyCationHandleService service = ServiceManager.get(NotifyCationHandleService.class);
        // TextUtils.isEmpty rejects both null and the empty string, so a click with no target
        // never reaches the implementation.
        if (service != null && activity != null && !TextUtils.isEmpty(activityFullName)) {
            service.moePushClickActivityFullName(activity,activityFullName);
        }
    }


    public void moePushClickDeeplink(Activity activity, String moePushClickDeeplink){
        NotifyCationHandleService service = ServiceManager.get(NotifyCationHandleService.class);
        // Same guard as the activity-name path, applied to the deeplink string.
        if (service != null && activity != null && !TextUtils.isEmpty(moePushClickDeeplink)) {
            service.moePushClickDeeplink(activity,moePushClickDeeplink);
        }
    }
}
