package com.ralredex.ebike.mvvm.ui.walk.main;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkTripDetailActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkRewardDetailActivity;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkRewardHisListActivity;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkStatisRewardActivity;
import com.ralredex.ebike.mvvm.ui.walk.reward.WalkStreakActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.config.AppConfigStore;
import app.store.IntStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;


/** The walk challenge (start, pause, resume, end a walk; its steps; reward; the walk's detail, the rewards page and reward history). */
@RunWith(RobolectricTestRunner.class)
// The clocks of the step counter and of the buttons' throttle are Robolectric's.
@Config(instrumentedPackages = {"com.ralredex.ebike.mvvm.ui.walk.main", "app.clicks"})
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
        // As a fresh start: no shared view model still observed by an earlier test's screens (nor its steps).
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    private static String title(WalkHomeActivity walk) {
        return ((TitleView) walk.findViewById(R.id.walk_title)).titleText.getText().toString();
    }

    /** Home's activity centre: its walk tab's start opens the walk page. */
    private static WalkHomeActivity fromActivityCentre(HostActivity host) throws InterruptedException {
        waitFor(() -> AppConfigStore.getInstance().isWalkFeature());
        Touch.tap(host.findViewById(R.id.rb_ac));
        Touch.tap(host.findViewById(R.id.rb_walk));
        Touch.tap(waitFor(() -> host.findViewById(R.id.bt_start_walk)));
        return Screens.next(host, WalkHomeActivity.class);
    }

    /** The walk page's own dialog shown last (home, under it, may meanwhile show its offer of the newer version). */
    private static Dialog latestDialog(Activity walk) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow().getAttributes().token == walk.getWindow().getAttributes().token) return dialog;
        }
        return null;
    }

    @Test
    public void aWalkWithTooFewStepsIsWarnedAndDoesNotCount() throws Exception {
        SignedIn.phone("81004001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        WalkHomeActivity walk = fromActivityCentre(AppOpened.home(null).get());

        Touch.tap(walk.findViewById(R.id.sl_start_walk));
        waitFor(() -> "Ongoing".equals(title(walk)));

        // Paused on the page, the walk asks to go on or end (its pause dialog, over Finish): Close ends it.
        Touch.tap(walk.findViewById(R.id.sl_pause_walk));
        waitFor(() -> "Walk paused".equals(title(walk)));
        Dialog end = latestDialog(walk);
        assertEquals(walk.getString(R.string.common_text_continueresume), ((TextView) end.findViewById(R.id.tv_msg)).getText().toString());
        Touch.tap(end.findViewById(R.id.tv_left));

        Intent detail = waitFor(() -> shadowOf(walk).getNextStartedActivity());
        assertEquals(WalkTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("action_bundle_data").getString("walk_detail_json").contains("\"status\":10"));
        assertEquals("Walk", title(walk));

        // The walk's detail: a walk without steps doesn't count, with the terms linked; its reward history tells when
        // the first reward comes.
        WalkTripDetailActivity shown = Robolectric.buildActivity(WalkTripDetailActivity.class, detail).setup().get();
        String terms = shown.getString(R.string.common_text_termscon);
        waitFor(() -> Rides.text(shown, R.id.tv_invalide_tip).endsWith(terms));
        Touch.tap(shown.findViewById(R.id.ll_reward_history));
        WalkRewardHisListActivity history = Screens.next(shown, WalkRewardHisListActivity.class);
        assertEquals(history.getString(R.string.common_text_firstreward, history.getString(R.string.common_text_dayy)),
                Rides.text(history, R.id.tv_walk_tip));
    }

    /**
     * The step counter reads from, then to 7 minutes later; the page shows the walk's steps and, while walking, only
     * Pause (a walk ends once paused, when its steps have been reported), which pauses the walk.
     */
    private static void walkAndPause(WalkHomeActivity walk, ShadowSensorManager sensors, Sensor counter, float from, float to,
            String steps) throws InterruptedException {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{from}).build());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(7));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{to}).build());
        waitFor(() -> steps.equals(Rides.text(walk, R.id.tv_step_num)));
        assertFalse(walk.findViewById(R.id.sl_finish_walk).isShown());
        Touch.tap(walk.findViewById(R.id.sl_pause_walk));
        waitFor(() -> "Walk paused".equals(title(walk)));
    }

    /**
     * From the app's start, a walk started, paused, resumed, paused again and ended on the walk page (Finish shows only
     * while paused) counts all the step counter's steps (home counts them while the walk goes on; pausing reports them)
     * and earns their points: the rewards page shows the day's steps and streak, its streak page and reward history list
     * the reward, which opens with the points.
     */
    @Test
    public void aWalkCountsTheStepCountersStepsAndEarnsTheirPoints() throws Exception {
        SignedIn.phone("81004002");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        WalkHomeActivity walk = fromActivityCentre(AppOpened.home(null).get());

        Touch.tap(walk.findViewById(R.id.sl_start_walk));
        waitFor(() -> "Ongoing".equals(title(walk)));
        // The counter's first reading is the walk's baseline; 1040 steps 7 minutes later all count.
        walkAndPause(walk, sensors, counter, 5000, 6040, "1040");
        Touch.tap(latestDialog(walk).findViewById(R.id.tv_right));
        waitFor(() -> "Ongoing".equals(title(walk)));
        assertEquals("1040", Rides.text(walk, R.id.tv_step_num));
        // Resumed, the counter starts again from its next reading: 1000 steps more, and the walk is paused again to end.
        walkAndPause(walk, sensors, counter, 6040, 7040, "2040");
        assertTrue(walk.findViewById(R.id.sl_finish_walk).isShown());
        // Paused on the page, the walk asks to go on or end (its pause dialog, over Finish): Close ends it.
        Dialog end = latestDialog(walk);
        assertEquals(walk.getString(R.string.common_text_continueresume), ((TextView) end.findViewById(R.id.tv_msg)).getText().toString());
        Touch.tap(end.findViewById(R.id.tv_left));
        Intent detail = Rides.started(walk, WalkTripDetailActivity.class);
        assertTrue(detail.getBundleExtra("action_bundle_data").getString("walk_detail_json").contains("\"stepNum\":2040"));

        Touch.tap(walk.findViewById(R.id.sl_walk_sr));
        WalkStatisRewardActivity rewards = Screens.next(walk, WalkStatisRewardActivity.class);
        waitFor(() -> "1".equals(Rides.text(rewards, R.id.tv_streak_days_num)));
        assertEquals(14, ((ViewGroup) rewards.findViewById(R.id.ll_group_line)).getChildCount());
        assertEquals("2040", Rides.text(rewards, R.id.tv_today_walk_num));

        Touch.tap(rewards.findViewById(R.id.ll_streak));
        WalkStreakActivity streak = Screens.next(rewards, WalkStreakActivity.class);
        waitFor(() -> streak.getString(R.string.common_text_wasteefforts, "1").equals(Rides.text(streak, R.id.tv_next_reward_tip)));

        Touch.tap(rewards.findViewById(R.id.ll_reward_history));
        WalkRewardHisListActivity history = Screens.next(rewards, WalkRewardHisListActivity.class);
        RecyclerView rows = history.findViewById(R.id.list_view_history);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Touch.tap(waitFor(() -> rows.getChildAt(0)));
        WalkRewardDetailActivity reward = Screens.next(history, WalkRewardDetailActivity.class);
        waitFor(() -> reward.getString(R.string.common_text_rewardpoi, "2").equals(Rides.text(reward, R.id.tv_reward_name)));
    }
}
