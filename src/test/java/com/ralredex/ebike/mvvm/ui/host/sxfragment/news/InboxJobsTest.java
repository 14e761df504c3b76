package com.ralredex.ebike.mvvm.ui.host.sxfragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage2.PrefsStore;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.customview.SxRadioButtonNoPic;
import com.ralredex.ebike.customview.slide.SwipeMenuLayout;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.LinkJobsTest;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_fcm.PushJobsTest;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** A "message" push brings the home screen to its inbox tab, news item, whose list loads the messages. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void messagePushOpensTheInboxNewsItem() throws Exception {
        SignedIn.phone("81000051");
        ActivityController<HostActivity> home = AppOpened.home(null);
        HostActivity host = home.get();

        // Tapping the push brings the home screen (singleTask) to the inbox's news item.
        home.newIntent(PushJobsTest.deliverAndTap("message", ""));
        shadowOf(Looper.getMainLooper()).idle();

        NotifyHostFragment inbox = host.notifyFragment();
        assertTrue(inbox.isAdded() && inbox.isVisible());
        assertTrue(inbox.getChildFragmentManager().findFragmentByTag("news") instanceof NotifyNewsFragment);
        SxRadioButtonNoPic newsItem = host.findViewById(R.id.rb_msg);
        assertTrue(newsItem.getRbSelectStatus());
    }

    /**
     * From the inbox tab, a message with a link (the report's photo) opens it in the web page, and the row's menu
     * deletes that message (user/msg/deleteInfo); the list reloads without it.
     */
    @Test
    public void aMessageOpensItsLinkAndItsRowsMenuDeletesIt() throws Exception {
        String token = SignedIn.phone("81000151").getToken();
        String photo = System.getProperty(GatewayServer.OUTSIDE_SETTING) + "/objects/reports/seat.jpg";
        Rides.call("POST", "user/feedback", token, "{\"content\":\"bent wheel\"}");
        Rides.call("POST", "user/feedback", token, "{\"content\":\"loose seat\",\"img1\":\"" + photo + "\"}");
        // The app used before in this region (a start's first region comes from the position).
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        // A device's clock is far past the tab's throttle window; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Rides.waitFor(host::isAppReady); // the tabs take a touch once home has loaded its region
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_noti));
        Touch.tap(Rides.waitFor(() -> host.findViewById(R.id.rb_msg)));
        NotifyNewsFragment news = (NotifyNewsFragment) host.notifyFragment().getChildFragmentManager().findFragmentByTag("news");
        RecyclerView list = news.requireView().findViewById(R.id.list_view_history);

        Rides.waitFor(() -> rows(list) == 2);
        Rides.waitFor(() -> list.getChildCount() == 2);
        Touch.tap(list.getChildAt(0).findViewById(R.id.ll_content));
        assertEquals(photo, Rides.started(host, JSWebViewActivity.class).getStringExtra("web_view_url"));

        // The user swipes the row to its menu (a swipe: the test's own call), then taps Delete.
        ((SwipeMenuLayout) list.getChildAt(0)).openMenu();
        Touch.tap(list.getChildAt(0).findViewById(R.id.ll_menu));
        Rides.waitFor(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals("We received your report: bent wheel",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** A "message" link from outside brings the running home screen to its inbox's news item. */
    @Test
    public void messageLinkOpensTheInboxNewsItem() throws Exception {
        SignedIn.phone("81001051");
        ActivityController<HostActivity> home = AppOpened.home(null);
        LinkJobsTest.openOnTheRunningApp(home, "anywheel://message");

        NotifyHostFragment inbox = home.get().notifyFragment();
        assertTrue(Rides.await(() -> inbox.isAdded() && inbox.isVisible()));
        assertTrue(((SxRadioButtonNoPic) home.get().findViewById(R.id.rb_msg)).getRbSelectStatus());
    }

    /** A push shown while the home screen is up reloads the tabs' unread badges (activity/tipsCount). */
    @Test
    public void aPushShownReloadsTheUnreadBadges() throws Exception {
        String token = SignedIn.phone("81002051").getToken();
        HostActivity host = AppOpened.home(null).get();
        Rides.settle(2000);
        Rides.call("POST", "user/feedback", token, "{\"content\":\"flat tyre\"}");

        PushJobsTest.deliverAndTap("wallet", "");
        assertTrue(Rides.await(() -> host.getHostShareVM().getTipsBean().getValue() != null
                && host.getHostShareVM().getTipsBean().getValue().getUnreadMsg() == 1));
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
