package com.ralredex.ebike.mvp.temporary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

/**
 * From the ride map: a scooter's End, confirmed, opens the parking screen; its temporary parking stops the ride
 * for a while, and the temporary-parking screen shows its vehicle; "unlock again" rescans it and the ride goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class TemporaryParkingJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As a fresh start: no shared view model still observed by an earlier test's screens (nor its unlock kept). */
    @Before
    public void freshStart() {
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    @Test
    public void stoppedRideShowsItsVehicleAndUnlockAgainRidesOn() throws Exception {
        String token = SignedIn.phone("81001201").getToken();
        Rides.topUp(token, 10);
        String[] scooter = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1);
        Rides.ride(token, scooter[1]);
        ActivityController<HostActivity> home = Rides.homeStarted();
        TemporaryParkingActivity screen = parkedOnTheMap(Rides.mapOver(home).get()).get();

        assertTrue("trip shown", Rides.await(() -> Rides.text(screen, R.id.tv_tno).endsWith(scooter[1])));
        assertTrue("parking time left shown", Rides.await(() -> Rides.text(screen, R.id.tv_countdown_time).matches("29:\\d\\d")));

        Touch.tap(screen.findViewById(R.id.btn_unlock_again));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getBundleExtra("action_bundle_data").getInt("scan_qr_type"));

        // Its own vehicle's code scanned and its unlock confirmed: the trip goes on riding.
        HostActivity host = home.get();
        Rides.scanVehicle(next, scooter[1]);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Touch.tap(Rides.dialogWith(R.id.ll_open_lock).findViewById(R.id.ll_open_lock));
        assertTrue("trip riding again", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));
    }

    /** From the app's start with a trip parked temporarily: home lists the trip, and its row opens the temporary-parking screen. */
    @Test
    public void parkedTripOnHomeOpensTheTemporaryParkingScreen() throws Exception {
        Rides.parkedTrip("81001202");
        Rides.appStarted();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        assertTrue("parked trip loaded", Rides.await(() -> TripCache.getInstance().getStatus(host) == 5));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30)); // home looks at a parked trip again 30 s on

        RecyclerView orders = host.findViewById(R.id.rv_order);
        Touch.tap(Rides.waitFor(() -> orders.findViewHolderForAdapterPosition(0)).itemView);
        Rides.started(host, TemporaryParkingActivity.class);
    }

    /** On the ride map, the ride's End, confirmed, then the parking screen's temporary parking, confirmed: the temporary-parking screen it opens. */
    private static ActivityController<TemporaryParkingActivity> parkedOnTheMap(MainActivity map) throws Exception {
        View end = Rides.waitFor(() -> map.findViewById(R.id.btn_end_ride));
        Touch.tap(end);
        Touch.tap(Rides.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        Intent parkingIntent = Rides.started(map, ParkingStatusActivity.class);
        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class, parkingIntent).setup().get();

        View stop = parking.findViewById(R.id.ll_temporary_parking);
        assertTrue("temporary parking offered", Rides.await(stop::isShown));
        Touch.tap(stop);
        Touch.tap(Rides.dialogWith(R.id.btn_no).findViewById(R.id.btn_confirm));
        Intent stopped = Rides.started(parking, TemporaryParkingActivity.class);
        return Robolectric.buildActivity(TemporaryParkingActivity.class, stopped).setup();
    }

    /**
     * A ride parked temporarily on the map, the user back on home (the temporary-parking screen left by its back
     * button, the map closed): home's scan with the trip's own number reopens the parked trip, charged once at its end;
     * also when the activity centre's rewards tab was opened before (its refresh leaves home its own).
     */
    @Test
    public void homeScanOfTheParkedVehicleReopensTheTrip() throws Exception {
        String token = SignedIn.phone("81001203").getToken();
        Rides.topUp(token, 10);
        String[] scooter = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1);
        long tripId = Rides.ride(token, scooter[1]);
        ActivityController<HostActivity> home = Rides.homeStarted();
        HostActivity host = home.get();
        Touch.tap(host.findViewById(R.id.rb_ac));
        Rides.waitFor(() -> host.findViewById(R.id.rb_reward).isShown());
        Touch.tap(host.findViewById(R.id.rb_reward));
        Rides.waitFor(() -> host.acFragment().getRewardFragment().getView());
        Touch.tap(host.findViewById(R.id.rb_home));
        ActivityController<MainActivity> map = Rides.mapOver(home);
        ActivityController<TemporaryParkingActivity> stopped = parkedOnTheMap(map.get());
        Rides.waitFor(() -> Rides.text(stopped.get(), R.id.tv_tno).endsWith(scooter[1]));
        Touch.tap(stopped.get().findViewById(R.id.ibt_left));
        stopped.pause().stop().destroy();
        map.pause().stop().destroy();
        home.restart().resume();

        // Home hides its scan entry while a trip is parked (updateOrderCard): the tab bar's scan.
        Rides.scanVehicle(home, scooter[1]);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Touch.tap(Rides.dialogWith(R.id.ll_open_lock).findViewById(R.id.ll_open_lock));
        assertTrue("trip riding again", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));

        assertEquals("the same trip", tripId, ((Number) ((Map<?, ?>) Rides.call("GET", "lock/activeTrip", token, null)).get("id")).longValue());
        double fare = Rides.end(token, tripId);
        Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) Rides.call("GET", "user/detail", token, null)).get("info");
        assertEquals("charged once", 10 - fare, ((Number) user.get("balance")).doubleValue(), 0.001);
    }
}
