/*
 * Puts MoEngage setup, user profile, event tracking, in-app display, push-token and
 * push-permission operations behind IMoengageService, so callers depend only on that interface.
 * The class has no fields and holds no state of its own.
 */
package com.ralredex.lib_fcm;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.lib_base.bean.UserBaseInfo;

import com.ralredex.lib_base.callback.MoePushMessageCallback;

import app.analytics.MoEngageHelper;

import java.util.Map;

import com.ralredex.lib_base.service.moengage.IMoengageService;

/**
 * Registered as the single IMoengageService instance. Every method forwards straight to
 * MoEngageHelper.
 */
@ServiceAnno(value = IMoengageService.class, singleTon = true)
public class MoengageServiceImpl implements IMoengageService {
    @Override
    public void initMoengageSdk(@Nullable Application app, @Nullable String appId, int baseLoginDatacenter, int isDebug) {
        // The data-centre and debug values are passed as plain ints, unchanged.
        MoEngageHelper.initMoEngage(app, appId, baseLoginDatacenter, isDebug);
    }

    public void createMoengageUniqueID(@Nullable Context context, @Nullable String appId) {
        MoEngageHelper.setUniqueId(context, appId);
    }

    public void moengageSdkTrackADID(@Nullable Context context) {
        MoEngageHelper.init(context);
    }

    @Override
    public void trackUserBaseInfo(@Nullable Context context, @Nullable UserBaseInfo userCard) {
        MoEngageHelper.setUserInfo(context, userCard);
    }

    /**
     * Returns the helper's unread count as a long, unchanged.
     */
    @Override
    public long newCardCount(@NonNull Context context) {
        return MoEngageHelper.getUnreadCount(context);
    }

    public void registerMoePushMessageCallback(@Nullable MoePushMessageCallback callback) {
    }

    public void unRegisterMoePushMessageCallback() {
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        MoEngageHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void showInApp(@Nullable Context context) {
        MoEngageHelper.initInApp(context);
    }

    @Override
    public void trackAppStatus(@Nullable Context context, @Nullable String appName) {
        MoEngageHelper.trackInstallOrUpdate(context, appName);
    }

    @Override
    public void trackEvent(@Nullable Context context, @Nullable String eventName, @Nullable Map<String, Object> map) {
        // A null map selects the plain event call; any non-null map, even an empty one, goes
        // through the attributes variant.
        if (map == null) {
            MoEngageHelper.trackEvent(context, eventName);
        } else {
            MoEngageHelper.trackEventWithAttributes(context, eventName, map);
        }
    }

    @Override
    public void logoutNotify(@Nullable Context context) {
        MoEngageHelper.logout(context);
    }

    @Override
    public void passPushToken(@Nullable Context context, @Nullable String fcmToken) {
        // Hands the FCM registration token to MoEngage so it can deliver pushes to this device.
        MoEngageHelper.setFcmToken(context, fcmToken);
    }

    @Override
    public void pushPermissionResponse(@Nullable Context context, boolean isGranted) {
        // Forwards the user's answer to the notification-permission prompt.
        MoEngageHelper.setPushPermission(context, isGranted);
    }
}
