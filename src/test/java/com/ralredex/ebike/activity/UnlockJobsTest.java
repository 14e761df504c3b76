package com.ralredex.ebike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.enterqrcode.EnterVehicleNumberActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

/**
 * Job 10: from the scanner, the vehicle's number typed in is looked up (lock/info); the home screen unlocks it and
 * opens the trip. The stand-in's vehicles open by the server (canUnlockByServer), so no Bluetooth lock is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void typedVehicleNumberUnlocksAndOpensTheTrip() throws Exception {
        String token = SignedIn.phone("81001001").getToken();
        Rides.topUp(token, 10);
        String[] bicycle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2);
        HostActivity host = typeVehicleNumber(bicycle[1]);
        assertEquals(bicycle[1], app.storage2.LockCache.getInstance().getLockKey());

        assertTrue("no trip opened", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0));
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/activeTrip", token, null);
        assertEquals(bicycle[1], trip.get("tno"));
        assertEquals(((Number) trip.get("id")).longValue(), PrefsStore.getInstance().getTripId(host));
        assertTrue("trip not shown as riding", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));
    }

    /** Without credit the gateway refuses the unlock (3001): the home screen offers a top-up with its message. */
    @Test
    public void unlockWithoutCreditOffersTopUp() throws Exception {
        String token = SignedIn.phone("81001002").getToken();
        String[] bicycle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2);
        HostActivity host = typeVehicleNumber(bicycle[1]);

        assertTrue("no top-up offered", Rides.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                && "Your balance is not enough.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString())));
        assertTrue(PrefsStore.getInstance().getTripId(host) <= 0);
    }

    /** The home screen is up; the number is typed on the scanner's "enter the number" screen, which lock/info closes. */
    private static HostActivity typeVehicleNumber(String tno) throws Exception {
        Rides.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Rides.settle(1000);

        Bundle scan = new Bundle();
        scan.putInt("scan_qr_type", -1);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(host, CaptureActivity.class).putExtra("action_bundle_data", scan)).setup().get();
        capture.findViewById(R.id.ll_input_number).performClick();
        Intent typed = shadowOf(capture).getNextStartedActivity();
        assertEquals(EnterVehicleNumberActivity.class.getName(), typed.getComponent().getClassName());
        EnterVehicleNumberActivity enter = Robolectric.buildActivity(EnterVehicleNumberActivity.class, typed).setup().get();
        ((EditText) enter.findViewById(R.id.et_number)).setText(tno);
        enter.findViewById(R.id.btn_open_lock_enter).performClick();
        assertTrue("lock/info answered", Rides.await(enter::isFinishing));
        return host;
    }
}
