package com.ralredex.ebike.mvvm.ui.walk.main;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkRewardDetailActivity;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkRewardHisListActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.store.IntStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Job 40: the walk challenge (start, pause, end a walk; steps; reward; the walk's detail and reward history). */
@RunWith(RobolectricTestRunner.class)
public class WalkJobsTest {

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

    private static String title(WalkHomeActivity walk) {
        return ((TitleView) walk.findViewById(R.id.walk_title)).titleText.getText().toString();
    }

    @Test
    public void aWalkStartsPausesAndEndsOnItsDetail() throws Exception {
        SignedIn.phone("81004001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        WalkHomeActivity walk = Robolectric.buildActivity(WalkHomeActivity.class).setup().get();

        walk.findViewById(R.id.sl_start_walk).performClick();
        waitFor(() -> "Ongoing".equals(title(walk)));

        walk.findViewById(R.id.sl_pause_walk).performClick();
        waitFor(() -> "Walk paused".equals(title(walk)));
        Dialog paused = ShadowDialog.getLatestDialog();
        paused.findViewById(R.id.tv_left).performClick();

        Intent detail = waitFor(() -> shadowOf(walk).getNextStartedActivity());
        assertEquals(WalkTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("action_bundle_data").getString("walk_detail_json").contains("\"status\":10"));
        assertEquals("Walk", title(walk));

        // The walk's detail: a walk without steps doesn't count, with the terms linked; its reward history tells when
        // the first reward comes.
        WalkTripDetailActivity shown = Robolectric.buildActivity(WalkTripDetailActivity.class, detail).setup().get();
        String terms = shown.getString(R.string.common_text_termscon);
        waitFor(() -> Rides.text(shown, R.id.tv_invalide_tip).endsWith(terms));
        shown.findViewById(R.id.ll_reward_history).performClick();
        WalkRewardHisListActivity history = Robolectric.buildActivity(WalkRewardHisListActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        assertEquals(history.getString(R.string.common_text_firstreward, history.getString(R.string.common_text_dayy)),
                Rides.text(history, R.id.tv_walk_tip));
    }

    /**
     * A walk that earned points (its steps reported as the step counter reports them): its reward history lists it, and
     * the row opens the reward's detail with the points earned.
     */
    @Test
    public void aWalkThatEarnedPointsShowsInTheRewardHistory() throws Exception {
        String token = SignedIn.phone("81004002").getToken();
        Rides.call("POST", "walk/startTrip", token, "{}");
        Rides.call("POST", "walk/endTrip", token, "{\"stepNum\":3000}");
        WalkRewardHisListActivity history = Robolectric.buildActivity(WalkRewardHisListActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.list_view_history);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rides.layOut(rows);
        rows.getChildAt(0).performClick();
        WalkRewardDetailActivity detail = Screens.next(history, WalkRewardDetailActivity.class);
        waitFor(() -> detail.getString(R.string.common_text_rewardpoi, "3").equals(Rides.text(detail, R.id.tv_reward_name)));
    }
}
