package com.ralredex.ebike.mvp.temporary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: a ride locked for a stop shows its vehicle on the temporary-parking screen; "unlock again" rescans it. */
@RunWith(RobolectricTestRunner.class)
public class TemporaryParkingJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void stoppedRideShowsItsVehicleAndUnlockAgainOpensScanner() throws Exception {
        String token = SignedIn.phone("81001201").getToken();
        Rides.appStarted();
        Rides.topUp(token, 10);
        String[] scooter = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1);
        long tripId = Rides.ride(token, scooter[1]);
        Rides.call("POST", "lock/command", token, "{\"tripId\":" + tripId + ",\"type\":2,\"params\":{\"on\":true}}");
        TemporaryParkingActivity screen = Robolectric.buildActivity(TemporaryParkingActivity.class).setup().get();

        assertTrue("trip shown", Rides.await(() -> Rides.text(screen, R.id.tv_tno).endsWith(scooter[1])));

        screen.findViewById(R.id.btn_unlock_again).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getBundleExtra("action_bundle_data").getInt("scan_qr_type"));
    }
}
