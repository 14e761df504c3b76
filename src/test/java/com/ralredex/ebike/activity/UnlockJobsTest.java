package com.ralredex.ebike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.ebike.stub.StandInLock;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.common.StatusChecker;
import app.storage2.PrefsStore;
import app.storage2.TripCache;

/**
 * From the scanner, the vehicle's code scanned is looked up (lock/info); the home screen unlocks it and
 * opens the trip. The stand-in's vehicles open by the server (canUnlockByServer), or, fitted with a Bluetooth-only
 * lock, over Bluetooth (the stand-in lock).
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /**
     * As a fresh start: no shared view model still observed by an earlier test's screens (they would take its refusal),
     * nor an earlier test's trip kept as the one riding (home's scan then answers "trip in progress").
     */
    @Before
    public void freshStart() {
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        TripCache.getInstance().clear(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scannedVehicleUnlocksAndOpensTheTrip() throws Exception {
        String token = SignedIn.phone("81001001").getToken();
        Rides.topUp(token, 10);
        String[] bicycle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2);
        HostActivity host = Rides.scanVehicle(bicycle[1]);
        assertEquals(bicycle[1], app.storage2.LockCache.getInstance().getLockKey());

        assertTrue("no trip opened", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0));
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/activeTrip", token, null);
        assertEquals(bicycle[1], trip.get("tno"));
        assertEquals(((Number) trip.get("id")).longValue(), PrefsStore.getInstance().getTripId(host));
        assertTrue("trip not shown as riding", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));
    }

    /**
     * A Bluetooth-only vehicle: the app reads its lock's token over Bluetooth, opens the lock with the frame that the
     * gateway makes for that token (lock/ble/unlockCmd) and starts the trip once the lock reports open.
     */
    @Test
    public void scannedBluetoothVehicleOpensItsLockAndTheTrip() throws Exception {
        String token = SignedIn.phone("81001003").getToken();
        Rides.topUp(token, 10);
        String tno = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1];
        StandInLock lock = GatewayServer.fitBluetoothLock(tno);
        Rides.inRange(lock);
        HostActivity host = scannedOnTheMap(tno);

        assertTrue("lock not opened", Rides.await(() -> !lock.locked));
        assertTrue("trip not riding", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0
                && TripCache.getInstance().getStatus(host) == 0));
    }

    /** Without credit the gateway refuses the unlock (3001): the home screen offers a top-up with its message. */
    @Test
    public void unlockWithoutCreditOffersTopUp() throws Exception {
        String token = SignedIn.phone("81001002").getToken();
        // A bicycle of the next spot north: the four here may all be ridden by this class's other tests by then.
        String[] bicycle = Rides.vehicleNear(token, Rides.LAT + 0.02, Rides.LNG, 2);
        home = Rides.homeStarted();
        HostActivity host = Rides.scanVehicle(home, bicycle[1]);

        assertTrue("no top-up offered", Rides.await(() -> Rides.dialogSays("Your balance is not enough.")));
        assertTrue(PrefsStore.getInstance().getTripId(host) <= 0);
    }

    /** A scooter's code scanned on the map's scan, its unlock confirmed: once the trip rides, the map shows its panel with End. */
    @Test
    public void scannedOnTheMapShowsTheRidePanelWithEnd() throws Exception {
        String token = SignedIn.phone("81001006").getToken();
        Rides.topUp(token, 10);
        HostActivity host = scannedOnTheMap(Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1)[1]);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Touch.tap(Rides.dialogWith(R.id.ll_open_lock).findViewById(R.id.ll_open_lock));

        assertTrue("trip not riding", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));
        assertNotNull("no End on the map", map.get().findViewById(R.id.btn_end_ride));
    }

    /**
     * During a trip parked temporarily, another vehicle's code scanned on the scanner of its marker's "scan to ride" on
     * the map: the gateway refuses it, and the map in front shows the refusal.
     */
    @Test
    public void anotherVehicleScannedOnTheMapDuringAParkedTripShowsTheRefusal() throws Exception {
        String token = Rides.parkedTrip("81001007");
        String[] bicycle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2);
        map = Rides.mapOver(home = Rides.homeStarted());
        // The parked trip's panel, once the map takes a marker's tap: the map drops it while the region is not loaded
        // or the status is riding's (an earlier test's ride, until home has read this trip as parked).
        Rides.waitFor(() -> map.get().findViewById(R.id.tv_bike_serial_number) != null && !map.get().isEventsBlocked() && !StatusChecker.isStatusDefault());
        EvenBusHelp.sendClickMarkerMsg(bicycle[0], Rides.LAT, Rides.LNG);
        scannedOnTheMapsScan(bicycle[1]);

        assertTrue("refusal not shown on the map", Rides.await(() -> map.get().loginDialog != null
                && Rides.dialogSays("You already have a trip in progress.")));
    }

    private ActivityController<HostActivity> home;
    private ActivityController<MainActivity> map;

    /** The code scanned on the scanner that the ride map's "scan to ride" opens, home stopped under the map as on a phone. */
    private HostActivity scannedOnTheMap(String tno) throws Exception {
        map = Rides.mapOver(home = Rides.homeStarted());
        return scannedOnTheMapsScan(tno);
    }

    /** The code scanned on the scanner that the "scan to ride" on the map opens. */
    private HostActivity scannedOnTheMapsScan(String tno) throws Exception {
        Touch.tap(Rides.<View>waitFor(() -> map.get().findViewById(R.id.ll_open_lock)));
        Rides.scanVehicle(Rides.started(map.get(), CaptureActivity.class), tno);
        return home.get();
    }

    /** The map and home closed after the test, so that the next test's unlock reaches its own screens alone. */
    @After
    public void closeScreens() {
        if (map != null) map.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    /** A vehicle another rider has: the gateway refuses the unlock with a plain code, and home shows its message. */
    @Test
    public void unlockOfAVehicleInUseShowsTheRefusal() throws Exception {
        String other = SignedIn.phone("81001005").getToken();
        Rides.topUp(other, 10);
        String tno = Rides.vehicleNear(other, Rides.LAT, Rides.LNG, 2)[1];
        Rides.call("POST", "lock/open", other, "{\"tno\":\"" + tno + "\"}");
        String token = SignedIn.phone("81001004").getToken();
        Rides.topUp(token, 10);
        Rides.scanVehicle(home = Rides.homeStarted(), tno);

        assertTrue("refusal not shown", Rides.await(() -> Rides.dialogSays("This vehicle is in use.")));
    }

    /**
     * A scanned code that unlocks on home's scanner: the unlock sheet, up over home, runs on and closes once the trip's
     * state is back, and home's trip row then takes the touch and opens the ride map.
     */
    @Test
    public void unlockSheetClosesOnceTheTripRidesAndHomesTripRowOpensTheMap() throws Exception {
        String token = SignedIn.phone("81001008").getToken();
        Rides.topUp(token, 10);
        HostActivity host = Rides.scanVehicle(home = Rides.homeStarted(), Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1]);
        // the unlock sheet shown over home (the scanned code's unlock may have run on while the helper waited)
        assertTrue("no unlock sheet", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.pb_unlock) != null));

        assertTrue("trip not riding", Rides.await(() -> TripCache.getInstance().getStatus(host) == 0));
        assertTrue("unlock sheet still up", Rides.await(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.pb_unlock) != null)));
        RecyclerView orders = host.findViewById(R.id.rv_order);
        Touch.tap(Rides.waitFor(() -> orders.findViewHolderForAdapterPosition(0)).itemView);
        Rides.started(host, MainActivity.class);
    }
}
