package com.ralredex.ebike.mvvm.ui.vehiclereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the reservation screen shows the held vehicle's parking and countdown; cancelling it closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ReserveJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void heldVehicleIsShownAndCancelled() throws Exception {
        String token = SignedIn.phone("81001101").getToken();
        Rides.appStarted();
        String[] vehicle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1);
        GatewayServer.reserve("81001101", vehicle[1]);
        VehicleReserveActivity screen = Robolectric.buildActivity(VehicleReserveActivity.class).setup().get();

        assertTrue("reservation shown", Rides.await(() -> Rides.text(screen, R.id.tv_parking).matches(".*P\\d+")));
        assertTrue(Rides.text(screen, R.id.tv_area), Rides.text(screen, R.id.tv_area).contains("Singapore"));
        assertTrue(Rides.text(screen, R.id.tv_count_down_time), Rides.text(screen, R.id.tv_count_down_time).startsWith("14:"));

        screen.findViewById(R.id.tv_cancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.ll_select_one).performClick();
        reasons.findViewById(R.id.btn_confirm).performClick();
        assertTrue("closed after cancel", Rides.await(screen::isFinishing));
        assertEquals(1, Rides.call("user/reserve/order", token, null).get("code").getAsInt());
    }
}
