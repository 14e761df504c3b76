package com.ralredex.ebike.mvp.parkstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelStore;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.GuidePagerActivity;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.parkareaenterqrcode.EnterParkAreaQRActivity;
import com.ralredex.ebike.mvp.parkareasweep.SweepQRParkingActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.ebike.stub.StandInLock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.VersionUpdateDialog;
import app.storage2.PrefsStore;
import app.storage2.TripCache;
import app.util5.PriceFormatter;

/** The rider ends the trip by the parking area's code; the trip is paid and its detail shows the fare. */
@RunWith(RobolectricTestRunner.class)
public class EndTripJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** From the ride map: an e-bike's panel offers the service lock; confirmed, it opens the parking screen, where the code ends it. */
    @Test
    @SuppressWarnings("unchecked")
    public void parkingCodeEndsTheTripAndShowsItsFare() throws Exception {
        String token = SignedIn.phone("81001301").getToken();
        // As a fresh start: no shared view model still observed by an earlier test's screens.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        Rides.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        Rides.topUp(token, 50);
        long tripId = Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 4)[1]); // an e-bike: its panel offers the service lock
        Rides.settle(1100); // a ride of at least a second (the detail divides by its duration)
        Camera.allow();
        Map<String, Object> nearest = (Map<String, Object>) Rides.call("GET", "parking/nearest?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null);
        String zoneCode = String.valueOf(((Map<String, Object>) nearest.get("parking")).get("qrCode"));

        MainActivity map = Rides.mapOver(Rides.homeStarted()).get();
        Intent parkingIntent = Rides.parkingFrom(map);
        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class, parkingIntent).setup().get();
        Touch.tap(parking.findViewById(R.id.btn_park));
        ShadowActivity.IntentForResult scan = shadowOf(parking).getNextStartedActivityForResult();
        assertEquals(SweepQRParkingActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(parking).clearNextStartedActivities();
        // The scanner's "enter the code" screen answers the parking screen in the scanner's place.
        Activity enter = Robolectric.buildActivity(EnterParkAreaQRActivity.class).setup().get();
        ((EditText) enter.findViewById(R.id.et_vehicle_number_enter)).setText(zoneCode);
        Touch.tap(enter.findViewById(R.id.btn_confirm));
        shadowOf(parking).receiveResult(scan.intent, shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());

        assertTrue("no trip detail opened", Rides.await(() -> shadowOf(parking).peekNextStartedActivity() != null));
        Intent detailIntent = shadowOf(parking).getNextStartedActivity();
        assertEquals(GoogleTripDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + tripId, token, null);
        String fare = PriceFormatter.formatMoneyPlain(((Number) trip.get("amount")).doubleValue());
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        assertTrue("fare not shown", Rides.await(() -> fare.equals(Rides.text(detail, R.id.tv_charge))));
    }

    /** A trip already ended on the ride panel (lock/close): the parking screen reads it as ended and opens its detail. */
    @Test
    public void endedTripOpensItsDetailFromTheParkingScreen() throws Exception {
        String token = SignedIn.phone("81001302").getToken();
        Rides.appStarted();
        Rides.locateAt(Rides.LAT, Rides.LNG);
        long tripId = Rides.start(token);
        PrefsStore.getInstance().setTripId(RuntimeEnvironment.getApplication(), tripId);
        Rides.settle(1100); // a ride of at least a second (the detail divides by its duration)
        String fare = PriceFormatter.formatMoneyPlain(Rides.end(token, tripId));

        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class).setup().get();
        assertTrue("no trip detail opened", Rides.await(() -> shadowOf(parking).peekNextStartedActivity() != null));
        Intent detailIntent = shadowOf(parking).getNextStartedActivity();
        assertEquals(GoogleTripDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        assertTrue("fare not shown", Rides.await(() -> fare.equals(Rides.text(detail, R.id.tv_charge))));
    }

    /**
     * A Bluetooth-only vehicle (its lock opened over Bluetooth): the rider shuts the lock by hand, the lock reports it
     * over Bluetooth, the app reports the trip's end (lock/ble/endTrip) and the app ends the trip (lock/close); the
     * parking screen then opens its detail with the fare.
     */
    @Test
    public void bluetoothLockClosedEndsTheTripAndShowsItsFare() throws Exception {
        String token = SignedIn.phone("81001303").getToken();
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore()); // as a fresh start: no earlier trip's end kept to replay
        Rides.topUp(token, 10);
        String tno = lastBicycleNear(token);
        StandInLock lock = GatewayServer.fitBluetoothLock(tno);
        Rides.inRange(lock);
        HostActivity host = Rides.scanVehicle(home = Rides.homeStarted(), tno);
        assertTrue("trip not riding", Rides.await(() -> !lock.locked && TripCache.getInstance().getStatus(host) == 0));
        long tripId = PrefsStore.getInstance().getTripId(host);
        Rides.settle(1100); // a ride of at least a second (the detail divides by its duration)

        lock.closeByHand(); // the ride panel leaves a lock that the server can't close to the rider's hand
        double amount = Rides.waitFor(() -> (Double) ended(token, tripId));
        String fare = PriceFormatter.formatMoneyPlain(amount);
        assertTrue("home's region loaded", Rides.await(host::isAppReady));

        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class).setup().get();
        Map<String, Intent> opened = new HashMap<>(); // the screens started until the trip detail, by class
        assertTrue("no trip detail opened", Rides.await(() -> {
            for (Intent next = shadowOf(parking).getNextStartedActivity(); next != null; next = shadowOf(parking).getNextStartedActivity()) {
                if (next.getComponent() != null) opened.put(next.getComponent().getClassName(), next);
            }
            return opened.containsKey(GoogleTripDetailActivity.class.getName());
        }));
        assertFalse("home's how-to-use guide opened over the parking screen", opened.containsKey(GuidePagerActivity.class.getName()));
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, opened.get(GoogleTripDetailActivity.class.getName())).setup().get();
        assertTrue("fare not shown", Rides.await(() -> fare.equals(Rides.text(detail, R.id.tv_charge))));
    }

    /**
     * The Bluetooth lock shut by hand with the ride map in front (home stopped under it): once the trip has ended and
     * is paid, nothing asks for it again and the map shows no loading.
     */
    @Test
    public void bluetoothLockClosedWithTheMapInFrontLeavesNoLoadingNorRepeatedQuery() throws Exception {
        String token = SignedIn.phone("81001304").getToken();
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore()); // as a fresh start
        Rides.topUp(token, 10);
        String tno = lastBicycleNear(token);
        StandInLock lock = GatewayServer.fitBluetoothLock(tno);
        Rides.inRange(lock);
        HostActivity host = Rides.scanVehicle(home = Rides.homeStarted(), tno);
        assertTrue("trip not riding", Rides.await(() -> !lock.locked && TripCache.getInstance().getStatus(host) == 0));
        long tripId = PrefsStore.getInstance().getTripId(host);
        MainActivity shown = (map = Rides.mapFrom(home)).get();
        Rides.settle(1100);

        lock.closeByHand();
        Rides.waitFor(() -> ended(token, tripId));
        Rides.settle(3000);
        int asked = GatewayServer.asked("lock/tripWithLock") + GatewayServer.asked("longPolling/trip");
        Rides.settle(2000);
        assertEquals("the ended trip asked for again", asked, GatewayServer.asked("lock/tripWithLock") + GatewayServer.asked("longPolling/trip"));
        assertFalse("loading left up on the map", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.dialog_loading_view) != null && d.getWindow().getAttributes().token == shown.getWindow().getAttributes().token));
    }

    /** The Bluetooth lock shut by hand with home in front, the fare above the balance: home opens the owing trip's detail. */
    @Test
    public void bluetoothLockClosedOwingOpensTheTripDetailByItself() throws Exception {
        String token = SignedIn.phone("81001305").getToken();
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore()); // as a fresh start
        Rides.topUp(token, 20.5);
        String tno = lastBicycleNear(token);
        StandInLock lock = GatewayServer.fitBluetoothLock(tno);
        Rides.inRange(lock);
        HostActivity host = Rides.scanVehicle(home = Rides.homeStarted(), tno);
        assertTrue("trip not riding", Rides.await(() -> !lock.locked && TripCache.getInstance().getStatus(host) == 0));
        long tripId = PrefsStore.getInstance().getTripId(host);
        Rides.call("POST", "cdb/payDepositByBalance", token, "{}"); // the balance spent meanwhile: 0.50 left
        Rides.settle(1100);

        lock.closeByHand();
        Intent detailIntent = Rides.started(host, GoogleTripDetailActivity.class);
        String fare = PriceFormatter.formatMoneyPlain((Double) ended(token, tripId));
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        assertTrue("fare not shown", Rides.await(() -> fare.equals(Rides.text(detail, R.id.tv_charge))));
    }

    private ActivityController<HostActivity> home;
    private ActivityController<MainActivity> map;

    /**
     * The Bluetooth tests' home and map closed after each, with the update offer that home showed (as a phone removes a
     * closed screen's windows), so that the next test's ride reaches its own screens alone.
     */
    @After
    public void closeScreens() {
        if (map != null) map.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        if (VersionUpdateDialog.dialog != null) VersionUpdateDialog.dialog.dismiss();
    }

    /** The last free bicycle near the test place: the lock fitted to it stays, and the other tests ride the first. */
    @SuppressWarnings("unchecked")
    private static String lastBicycleNear(String token) {
        Map<String, Object> nearby = (Map<String, Object>) Rides.call("GET", "noAuth/lock/nearby?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null);
        String tid = null;
        for (Map<String, Object> v : (List<Map<String, Object>>) nearby.get("lock")) {
            tid = ((Number) v.get("group")).intValue() == 2 ? String.valueOf(v.get("tid")) : tid;
        }
        return String.valueOf(((Map<String, Object>) Rides.call("GET", "lock/info?tid=" + tid, token, null)).get("tno"));
    }

    /** The trip's fare once the gateway has ended it (status 10), else null. */
    @SuppressWarnings("unchecked")
    private static Object ended(String token, long tripId) {
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + tripId, token, null);
        return ((Number) trip.get("status")).intValue() == 10 ? ((Number) trip.get("amount")).doubleValue() : null;
    }
}
