package com.ralredex.ebike.mvp.appeal;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.ParkingAppealResultActivity;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.stub.GatewayServer;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.CityConfig;
import app.store.IntStore;

/**
 * Appeal the fee of a force-ended trip from its detail: the detail shows the fee, the
 * appeal screen takes a reason, a photo and details, uploads the photo and sends the appeal; the
 * result screen then shows it under review.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealJobsTest {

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
    public void feeOfAForceEndedTripIsAppealedWithAPhoto() throws Exception {
        String token = SignedIn.phone("81500017").getToken();
        long tripId = Rides.start(token);
        // Force-ending the trip on the gateway before the detail opens gives the detail a fee to
        // load and show.
        Rides.forceEnd(token, tripId);
        Camera.allow();

        Bundle trip = new Bundle();
        trip.putBoolean("from_to_trip", false);
        trip.putLong("detail_trip_id", tripId);
        // The trip's id and flag travel inside a bundle under "action_bundle_data", not as
        // top-level extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoogleTripDetailActivity.class).putExtra("action_bundle_data", trip);
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, intent).setup().get();
        TextView fee = detail.findViewById(R.id.tv_parking_msg);
        // The lambda yields null until the fee text is non-empty, so the wait lasts until the
        // detail has loaded the fee.
        waitFor(() -> fee.getText().length() > 0 ? fee : null);

        Touch.tap(detail.findViewById(R.id.tv_parking_appeal));
        Intent appealIntent = waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(ParkingHistoryAppealActivity.class.getName(), appealIntent.getComponent().getClassName());
        Activity appeal = Robolectric.buildActivity(ParkingHistoryAppealActivity.class, appealIntent).setup().get();

        RecyclerView reasons = appeal.findViewById(R.id.recycle_view);
        // The reasons list fills after setup, so its first row must be bound before it can be
        // tapped.
        Rides.waitFor(() -> reasons.findViewHolderForAdapterPosition(0));
        Touch.tap(reasons.findViewHolderForAdapterPosition(0).itemView);
        Touch.tap(appeal.findViewById(R.id.iv_take_photo_h_appeal));
        // The photo button opens a sheet shown as a dialog, and its camera option starts the
        // capture.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // Runs what the tap posted to the main thread before the stubbed camera answer is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(appeal);
        ((EditText) appeal.findViewById(R.id.et_content_h_appeal)).setText("I parked inside the zone");
        Touch.tap(appeal.findViewById(R.id.btn_commit_h_appeal));

        Intent result = waitFor(() -> shadowOf(appeal).getNextStartedActivity());
        assertEquals(ParkingAppealResultActivity.class.getName(), result.getComponent().getClassName());
        // The status that the appeal screen hands to the result screen must match what the gateway
        // reports for the trip below.
        assertEquals(1, result.getBundleExtra("action_bundle_data").getInt("parking_money_appeal_status"));
        assertTrue(appeal.isFinishing());
        Object check = Rides.call("GET", "lock/trip/appeal/check?tripId=" + tripId, token, null);
        // Rides.call returns the parsed response as a plain Object, so it is cast to a map to read
        // the "status" field.
        assertEquals(1, ((Number) ((java.util.Map<?, ?>) check).get("status")).intValue());
    }
}
