/*
 * Turns an incoming PushInfo into a high-priority system notification, and handles push clicks
 * that arrive as either an activity class name or a deep link. The public creteNotify resolves the
 * title and body, using a localized resource when a key is given and the raw text otherwise. It
 * drops the push when both come out empty. Otherwise it picks a target activity from the push
 * type, wraps it in a PendingIntent and posts it. Notification IDs and request codes come from
 * NotificationIdGenerator, which is advanced after each post except for the bleTempClose type, and
 * every posted push sets the shared new-push flag.
 */
package com.ralredex.ebike.serviceimpl;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.xiaojinzi.component.anno.ServiceAnno;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.SchemeUtil;
import com.ralredex.lib_base.bean.data.PushInfo;

import app.common.CityConfig;
import app.common.NotificationIdGenerator;
import app.common.ShareEventHelper;
import app.push.PushNotifier;
import app.util.Logger;
import app.util5.PendingIntentFlags;

/**
 * Registered with the component framework as a singleton PushNotifier, so callers reach it through
 * that interface instead of constructing it.
 */
@ServiceAnno(value = PushNotifier.class, singleTon = true)
public class NotifyCationHandleServiceImpl implements PushNotifier {
    @Override
    public void creteNotify(Context context, Application application, PushInfo pushInfo) {
        // A null context or push is ignored without posting anything.
        if (null == context || null == pushInfo) {
            return;
        }
        String title = initTitle(context, pushInfo);
        String message = initBody(context, pushInfo);
        // Only one of the two needs text, so an empty title with a body still posts. A push whose
        // keys both fail to resolve yields "" twice and is dropped here.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
            creteNotify(context, application, title, message, pushInfo);
        }
    }

    /**
     * Posts the notification for text that is already resolved. The push type selects both the
     * screen opened on tap and which generator call supplies the ID.
     */
    private void creteNotify(Context context, Application application, String title, String message, PushInfo push) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "message_channel";
        String name = "Message";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Creating a channel whose ID already exists does not add a second one, so this can run on
        // every push; the system keeps the importance of an existing channel.
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        manager.createNotificationChannel(notificationChannel);
        String pushType = push.getPushType();
        Intent intent;
        // Type matching ignores case, so "Wallet" and "WALLET" both open the wallet screen.
        if ("message".equalsIgnoreCase(pushType)) {
            intent = new Intent(context, HostActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // The message type is the only one that sets ACTION_VIEW and this extra on the host
            // screen intent.
            intent.putExtra("show_notify_news", true);
        } else {
            if ("coupons".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, RedeemCodeActivity.class);
            } else if ("wallet".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, MyWalletActivity.class);
            } else if ("billing".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, CapitalDetailActivity.class);
            } else if ("credit".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, PersonalCreditActivity.class);
            } else if ("invite".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, InviteMyFriendsActivity.class);
            } else if ("pass".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, JustScootPassActivity.class);
            } else if ("topup".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, BalanceChargeActivity.class);
            } else if ("home".equalsIgnoreCase(pushType)) {
                intent = new Intent(context, HostActivity.class);
            } else if ("url".equalsIgnoreCase(pushType)) {
                String url = push.getUrl();
                // A url push without a URL falls back to an Intent that names no component, the
                // same as an unknown type.
                if (TextUtils.isEmpty(url)) {
                    intent = new Intent();
                } else {
                    intent = new Intent(context, JSWebViewActivity.class);
                    intent.putExtra("web_view_title", "");
                    intent.putExtra("web_view_url", url);
                }
            } else {
                // Any other type, including a null one, ends here with an Intent that names no
                // component.
                intent = new Intent();
            }
        }
        // initNotifyId is called here for the request code and again below for the notification
        // ID, so the two values come from separate generator calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, initNotifyId(pushType,application), intent, PendingIntentFlags.getPendingIntentFlags(false));
        // The builder's channel ID must match the channel created above, or Android 8 and later
        // will not show the notification.
        Notification notification = new NotificationCompat.Builder(context, id)
                .setContentTitle(title)//内容标题
                .setContentText(message)//内容
                .setWhen(System.currentTimeMillis())//创建时间
                .setSmallIcon(R.mipmap.small_logo)//小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(message))
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击时自取消
        manager.notify(initNotifyId(pushType,application), notification);
        // bleTempClose posts do not advance the generator, so its state stays as it was for the
        // next push.
        if (!"bleTempClose".equals(pushType)) {
            NotificationIdGenerator.init(application).advanceNotificationId(application);
        }
        // Set after every posted notification, whatever its type.
        ShareEventHelper.Companion.setHasNewPush(application,true);
    }

    /**
     * Fills the localized body with its arguments, e.g. "Ride %s ended" with {"A1"} gives "Ride A1
     * ended". With no arguments the string is returned as is, so a % in it is not interpreted. Too
     * few arguments for its specifiers make String.format throw.
     */
    private String getBody(String[] bodyLocalizedArgs, String bodyKey) {
        if (null == bodyLocalizedArgs || bodyLocalizedArgs.length == 0) {
            return bodyKey;
        }

        return String.format(bodyKey, bodyLocalizedArgs);
    }

    /**
     * Looks up a string resource by name in this app's package. getIdentifier returns 0 when no
     * such name exists, which the callers test with > 0.
     */
    private int getResource(Context context, String titleLocalizationKey) {
        return context.getResources().getIdentifier(titleLocalizationKey
                , "string", context.getPackageName());
    }

    /**
     * Uses the raw title only when no localization key is given. A key that names no string gives
     * "" and does not fall back to the raw title.
     */
    private String initTitle(Context context, PushInfo pushInfo) {
        String titleLocalizationKey = pushInfo.getTitleLocalizationKey();
        Logger.getInstance().log("request_fcm", "titleLocalizationKey: " + titleLocalizationKey);
        if (TextUtils.isEmpty(titleLocalizationKey)) {
            Logger.getInstance().log("request_fcm", "Message Notification Title: " + pushInfo.getTitle());
            return pushInfo.getTitle();
        } else {
            int resource = getResource(context, titleLocalizationKey);
            if (resource > 0) {
                Logger.getInstance().log("request_fcm", "titleLocalizationKey: " + context.getString(resource));
                return context.getString(resource);
            } else {
                return "";
            }
        }
    }

    /**
     * Follows the same rule as initTitle for the body, and also substitutes the localization
     * arguments through getBody.
     */
    private String initBody(Context context, PushInfo pushInfo) {
        String bodyLocalizationKey = pushInfo.getBodyLocalizationKey();
        Logger.getInstance().log("request_fcm", "bodyLocalizationKey: " + bodyLocalizationKey);
        if (TextUtils.isEmpty(bodyLocalizationKey)) {
            Logger.getInstance().log("request_fcm", "Message Notification Body: " + pushInfo.getBody());
            return pushInfo.getBody();
        } else {
            int resource = getResource(context, bodyLocalizationKey);
            if (resource > 0) {
                Logger.getInstance().log("request_fcm", "bodyLocalizationKey: " + context.getString(resource));
                String bodyKey= context.getString(resource);
                return getBody(pushInfo.getBodyLocalizationArgs(),bodyKey);
            } else {
                return "";
            }
        }
    }

    /**
     * bleTempClose reads the request code without recording it; every other type goes through
     * recordAndGetId.
     */
    private int  initNotifyId(String pushType,Application application) {
        if("bleTempClose".equals(pushType)){
            return NotificationIdGenerator.init(application).getRequestCode();
        }
        return NotificationIdGenerator.init(application).recordAndGetId();
    }

    @Override
    public void moePushClickActivityFullName(Activity activity, String activityFullName) {
        // A click with no activity or an empty class name is ignored.
        if (activity == null || TextUtils.isEmpty(activityFullName)) {
            return;
        }

        // Without a loaded city config, the click starts no activity.
        if (!CityConfig.getInstance().hasConfig()) {
            return;
        }


        // The class name comes from the push. A Class.forName failure, or a class the Intent
        // cannot start, ends in the catch and is only logged under "request_moe".
        try {
            Class clazz = Class.forName(activityFullName);
            activity.startActivity(new Intent(activity, clazz));
        } catch (Exception exp) {
            Logger.getInstance().log("request_moe", "exp =" + exp.getMessage());
        }
    }

    @Override
    public void moePushClickDeeplink(Activity activity, String spils) {
        // Passed straight through, without the checks used on the class-name path.
        SchemeUtil.Companion.startActivityBySchemeForMoengage(activity, spils);
    }
}
