/*
 * Receives Firebase Cloud Messaging messages and routes them. If MoEngage recognizes a message's
 * data map, the payload goes to MoEngage's helper, but only when notifications may be posted. For
 * any other message, the "type" and "url" data entries are read into fields. Unless the type is
 * tempParking in any letter case, the message's notification part is copied into a PushInfo and
 * handed to PushManager to build a notification. Data-only messages and tempParking messages
 * produce nothing here, and token refreshes are only logged.
 */
package com.ralredex.lib_fcm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;
import com.ralredex.lib_base.bean.data.PushInfo;

import app.util.Logger;

import java.util.Map;
import java.util.Objects;

import app.push.PushManager;

/**
 * 处理fcm消息
 * 消息结构  JSON 格式     {
 * "to":"FCM标识符",
 * "collapse_key":"%%TEMPLATE_ID_PLACEHOLDER%%",
 * "notification":{
 * "body":"body"
 * },
 * "data":{
 * "key1":"custom1",
 * "key2":"custom2",
 * "type":"3",
 * "url":"url"
 * },
 * "event_id":"111",
 * "campaign_id":"222"
 * }
 */
public class CustomFCMService extends FirebaseMessagingService {
    /**
     * These hold the type and url of the last non-MoEngage message and are overwritten by each
     * one; they become null when the data map lacks the key.
     */
    public String pushType = "";
    public String pushUrl = "";

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
     * always count as permitted.
     */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * 消息接收
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.getInstance().log("request_fcm", "remoteMessage: " + remoteMessage.toString());
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData())) {
            // 消息来自moenage所以使用Moengage提供的notification 发生方法
            Logger.getInstance().log("request_fcm", "This Remote Message originated from  Moengage.");
            // Without the permission the MoEngage payload is dropped with no further handling.
            if (hasNotificationPermission(this)) {
                MoEFireBaseHelper.getInstance().passPushPayload(this, remoteMessage.getData());
            }
        } else {
            Logger.getInstance().log("request_fcm", "This Remote Message did not originate from Moengage.");
            Map<String, String> data = remoteMessage.getData();
            if (data.size() > 0) {
                Logger.getInstance().log("request_fcm", "Message data payload: " + data.toString());
                // Map.get returns null for a missing key, so data {"url":"x"} leaves pushType
                // null; the tempParking check below is then false and the notification is still
                // built.
                pushType = data.get("type");
                pushUrl = data.get("url");
                Logger.getInstance().log("request_fcm", "消息类型" + pushType);
                Logger.getInstance().log("request_fcm", "url = " + pushUrl);
            } else {
                // Reset because the fields are instance state, so an empty data map must not reuse
                // the previous message's values.
                pushType = "";
                pushUrl = "";
            }
            // The comparison ignores case, so "TEMPPARKING" is skipped as well.
            if (!"tempParking".equalsIgnoreCase(pushType)) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                // A data-only message has no notification part, so nothing is shown for it.
                if (notification != null) {
                    String bodyTitleKey = notification.getTitleLocalizationKey();
                    String title = notification.getTitle();
                    String bodyLocalizationKey = notification.getBodyLocalizationKey();
                    String[] bodyLocalizationArgs = notification.getBodyLocalizationArgs();
                    String body = notification.getBody();
                    // PushInfo's text fields are non-null: an absent part of the notification is "".
                    PushInfo pushInfo = new PushInfo();
                    pushInfo.setPushType(Objects.toString(pushType, ""));
                    pushInfo.setUrl(Objects.toString(pushUrl, ""));
                    pushInfo.setTitleLocalizationKey(Objects.toString(bodyTitleKey, ""));
                    pushInfo.setTitle(Objects.toString(title, ""));
                    pushInfo.setBodyLocalizationKey(Objects.toString(bodyLocalizationKey, ""));
                    // The args array is passed unchanged and may be null, unlike the text fields
                    // around it.
                    pushInfo.setBodyLocalizationArgs(bodyLocalizationArgs);
                    pushInfo.setBody(Objects.toString(body, ""));
                    PushManager.getInstance().dispatchCreateNotify(this, this.getApplication(), pushInfo);
                }
            }
        }
    }

    /**
     * 当token变化时候使用
     */
    @Override
    public void onNewToken(@NonNull String s) {
        // The new token is only logged here and is not passed on to any other service.
        super.onNewToken(s);
        Logger.getInstance().log("request_fcm", "refresh --- token:" + s);
    }
}
