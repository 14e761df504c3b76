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
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage2.PrefsStore;

/** A push delivered to the app's messaging service becomes a notification that opens the page of its type. */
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

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void walletPushOpensTheWallet() throws Exception {
        Intent opened = deliverAndTap("wallet", "");
        assertEquals(MyWalletActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A "coupons" push tapped while the app is not running: the launcher starts with its data, and the start opens the coupons page. */
    @Test
    public void couponsPushTappedWhileTheAppIsNotRunningOpensTheCouponsPage() throws Exception {
        SignedIn.phone("81000053");
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance().setLatestAuthName(app, "anywheel");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("type", "coupons");

        HostActivity host = AppOpened.home(launch).get();
        // The page is among the screens the start opens.
        Rides.started(host, RedeemCodeActivity.class);
    }
}
