package com.ralredex.lib_fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 53: a push delivered to the app's messaging service becomes a notification that opens the page of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** Delivers an FCM message with a notification block and data {type, url}; gives the intent its tap starts. */
    public static Intent deliverAndTap(String type, String url) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "AnyTitle " + type);
        bundle.putString("gcm.n.body", "Body of " + type);
        bundle.putString("type", type);
        bundle.putString("url", url);
        CustomFCMService service = Robolectric.buildService(CustomFCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertTrue("no notification", !shown.isEmpty());
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("AnyTitle " + type, notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void walletPushOpensTheWallet() throws Exception {
        Intent opened = deliverAndTap("wallet", "");
        assertEquals(MyWalletActivity.class.getName(), opened.getComponent().getClassName());
    }
}
