/*
 * Declares the notification work an implementation provides: building a notification from a
 * PushInfo, and handling push clicks that target an activity name or a deeplink.
 */
package com.ralredex.lib_base.service.notifycation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralredex.lib_base.bean.data.PushInfo;

public interface NotifyCationHandleService {

    void creteNotify(Context context, Application application, PushInfo pushInfo);

    void moePushClickActivityFullName(Activity activity, String activityFullName);

    void moePushClickDeeplink(Activity activity, String moeDeeplink);
}
