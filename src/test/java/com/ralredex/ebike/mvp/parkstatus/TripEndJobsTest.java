package com.ralredex.ebike.mvp.parkstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.parkareaenterqrcode.EnterParkAreaQRActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 13: ending a ride by a parking zone's code typed on the parking screen ends the trip (fare paid from the
 * balance) and opens the trip's detail; a code that is no parking zone leaves the ride going.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** The parking screen over the current ride; the code typed on its "enter the code" screen comes back to it. */
    private static ParkingStatusActivity parkWithCode(String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class).setup().get();
        Rides.settle(1000);
        parking.findViewById(R.id.ll_enter_id).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(parking).getNextStartedActivityForResult();
        shadowOf(parking).clearNextStartedActivities();
        assertEquals(EnterParkAreaQRActivity.class.getName(), asked.intent.getComponent().getClassName());
        EnterParkAreaQRActivity enter = Robolectric.buildActivity(EnterParkAreaQRActivity.class, asked.intent).setup().get();
        ((EditText) enter.findViewById(R.id.et_vehicle_number_enter)).setText(code);
        enter.findViewById(R.id.btn_confirm).performClick();
        assertTrue(enter.isFinishing());
        shadowOf(parking).receiveResult(asked.intent, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
        return parking;
    }

    @Test
    public void zoneCodeEndsTheRideAndOpensItsDetail() throws Exception {
        String token = SignedIn.phone("81001301").getToken();
        Rides.appStarted();
        Rides.topUp(token, 10);
        long tripId = Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1]);
        String zone = Rides.call("parking/nearest?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null)
                .getAsJsonObject("data").getAsJsonObject("parking").get("qrCode").getAsString();

        ParkingStatusActivity parking = parkWithCode(zone);

        assertTrue("trip detail opened", Rides.await(() -> shadowOf(parking).peekNextStartedActivity() != null));
        Intent detail = shadowOf(parking).getNextStartedActivity();
        assertEquals(GoogleTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tripId, detail.getBundleExtra("action_bundle_data").getLong("detail_trip_id"));
        // One started 30-minute unit of a bicycle, paid from the balance.
        assertEquals(9.0, Rides.call("user/detail", token, null).getAsJsonObject("data").getAsJsonObject("info")
                .get("balance").getAsDouble(), 1e-9);
    }

    @Test
    public void codeOfNoZoneLeavesTheRideGoing() throws Exception {
        String token = SignedIn.phone("81001302").getToken();
        Rides.topUp(token, 10);
        Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1]);

        ParkingStatusActivity parking = parkWithCode("NOZONE1");

        Rides.settle(2000);
        assertEquals(0, Rides.call("lock/activeTrip", token, null).getAsJsonObject("data").get("status").getAsInt());
        assertTrue(!parking.isFinishing());
    }
}
