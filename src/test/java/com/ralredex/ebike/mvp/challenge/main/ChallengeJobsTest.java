package com.ralredex.ebike.mvp.challenge.main;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity;
import com.ralredex.ebike.mvvm.ui.challenge.PointsRedeemActivity;
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Challenges, daily check-in, points, and spending points on a reward, from the rewards screen that home's profile tab opens. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
    }

    @Test
    public void dailyCheckInAddsPointsOnceShownOnRewards() throws Exception {
        SignedIn.phone("81000033");
        ActivityController<ChallengeRewardActivity> rewards = fromProfile();
        TextView points = rewards.get().findViewById(R.id.tv_valid_points);
        waitFor(() -> "0".equals(points.getText().toString()));

        Touch.tap(rewards.get().findViewById(R.id.ll_point_earn));
        Intent next = shadowOf(rewards.get()).getNextStartedActivity();
        assertEquals(PointsTaskActivity.class.getName(), next.getComponent().getClassName());
        Activity task = Robolectric.buildActivity(PointsTaskActivity.class, next).setup().get();
        RecyclerView list = task.findViewById(R.id.recycle_view_task);
        waitFor(() -> list.getChildCount() > 0);
        View checkIn = list.getChildAt(0);
        Touch.tap(checkIn.findViewById(R.id.ll_root_earn));
        // Once today's check-in is done the row shows no button and takes no more taps.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_btn_msg).getVisibility() == View.GONE);
        assertFalse(list.getChildAt(0).findViewById(R.id.ll_root_earn).isClickable());
        Touch.tap(rewards.get().findViewById(R.id.ll_point_his));
        Rides.started(rewards.get(), PointsHistoryActivity.class);

        rewards.pause().stop().restart().start().resume();
        waitFor(() -> "5".equals(points.getText().toString()));
    }

    @Test
    public void redeemSpendsPointsAndOnlyWhatTheBalanceCovers() throws Exception {
        SignedIn.phone("81000034");
        GatewayServer.awardPoints("81000034", 60);
        ActivityController<ChallengeRewardActivity> rewards = fromProfile();
        TextView points = rewards.get().findViewById(R.id.tv_valid_points);
        waitFor(() -> "60".equals(points.getText().toString()));
        RecyclerView deals = rewards.get().findViewById(R.id.rv_any_deal);

        // The ride coupon costs 75: more than the balance, so it can't be confirmed.
        PointsRedeemActivity rideCoupon = openDeal(rewards.get(), deals, 1);
        assertFalse(rideCoupon.findViewById(R.id.btn_confirm).isEnabled());

        // The pass discount coupon costs 50.
        PointsRedeemActivity passCoupon = openDeal(rewards.get(), deals, 0);
        assertEquals("50", ((TextView) passCoupon.findViewById(R.id.tv_points_used)).getText().toString());
        assertTrue(passCoupon.findViewById(R.id.btn_confirm).isEnabled());
        Touch.tap(passCoupon.findViewById(R.id.btn_confirm));
        // The success tip, not the loading dialog that the request shows first, nor those of the points refresh that
        // the success posts (they may come after the tip).
        Rides.dialogWith(R.id.tv_tip);

        rewards.pause().stop().restart().start().resume();
        waitFor(() -> "10".equals(points.getText().toString()));
    }

    /** From the app's start: home's profile tab, then its challenges row, opens the rewards screen. */
    public static ActivityController<ChallengeRewardActivity> fromProfile() throws Exception {
        HostActivity host = AppOpened.home(null).get();
        Touch.tap(host.findViewById(R.id.rb_profile));
        Touch.tap(waitFor(() -> host.findViewById(R.id.ll_challenge)));
        return Robolectric.buildActivity(ChallengeRewardActivity.class, Rides.started(host, ChallengeRewardActivity.class)).setup();
    }

    private static PointsRedeemActivity openDeal(Activity rewards, RecyclerView deals, int position) throws Exception {
        deals.scrollToPosition(position);
        waitFor(() -> deals.getLayoutManager().findViewByPosition(position) != null);
        Touch.tap(deals.getLayoutManager().findViewByPosition(position).findViewById(R.id.sl_root));
        Intent next = shadowOf(rewards).getNextStartedActivity();
        assertEquals(PointsRedeemActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PointsRedeemActivity.class, next).setup().get();
    }

}
