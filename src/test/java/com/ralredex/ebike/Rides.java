package com.ralredex.ebike;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.ebike.stub.StandInLock;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import location.LocationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ble.control.BleUuids;
import app.dialog.VersionUpdateDialog;

/**
 * Test set-up for the ride jobs: the user's position, a free vehicle near it and trips, through the routes the app
 * calls on the stand-in gateway, sent as the app sends them with its token header.
 */
@SuppressWarnings("unchecked")
public final class Rides {

    public static final double LAT = 1.3521;
    public static final double LNG = 103.8198;

    private Rides() {
    }

    /** As after the app's start: the welcome screen's start mark and the region the home screen picks (Singapore). */
    public static void appStarted() {
        app.store.IntStore.getInstance().setValue(2);
        app.common.CityConfig.getInstance().setRegion("anywheel");
    }

    /** The position the location SDK would report. */
    public static void locateAt(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationProvider.getInstance().saveLocation(l);
    }

    /** {tid, tno} of a free vehicle of this group (1 scooter, 2 bicycle, 4 e-bike) near the spot. */
    public static String[] vehicleNear(String token, double lat, double lng, int group) {
        Map<String, Object> nearby = (Map<String, Object>) call("GET", "noAuth/lock/nearby?lat=" + lat + "&lng=" + lng, token, null);
        for (Map<String, Object> lock : (List<Map<String, Object>>) nearby.get("lock")) {
            if (((Number) lock.get("group")).intValue() == group) {
                String tid = String.valueOf(lock.get("tid"));
                return new String[]{tid, String.valueOf(bikeInfo(token, tid).get("tno"))};
            }
        }
        throw new IllegalStateException("no vehicle of group " + group);
    }

    /** A free bike near the test place, as lock/info answers for it (tid, tno, ...). */
    public static Map<String, Object> bike(String token) {
        return bikeInfo(token, vehicleNear(token, LAT, LNG, 2)[0]);
    }

    private static Map<String, Object> bikeInfo(String token, String tid) {
        return (Map<String, Object>) call("GET", "lock/info?tid=" + tid, token, null);
    }

    /** Credit on the account, through a top-up code an operator hands out. */
    public static void topUp(String token, double amount) {
        String code = "TOPUP" + System.nanoTime();
        GatewayServer.issueRedeemCode("topup", code, amount);
        call("POST", "user/useRechargeCode", token, "{\"code\":\"" + code + "\"}");
    }

    /** A ride on this vehicle started on the stand-in and kept as the app keeps the current trip; gives its id. */
    public static long ride(String token, String tno) {
        long tripId = ((Number) ((Map<String, Object>) call("POST", "lock/open", token, "{\"tno\":\"" + tno + "\"}")).get("unlockId")).longValue();
        app.storage2.PrefsStore.getInstance().setTripId(org.robolectric.RuntimeEnvironment.getApplication(), tripId);
        return tripId;
    }

    /**
     * This phone's account signed in, with an e-bike trip started on the stand-in and parked temporarily there, as the
     * parking screen's temporary parking does (lock/trip/updateTpTime); gives its token.
     */
    public static String parkedTrip(String phone) {
        String token = SignedIn.phone(phone).getToken();
        topUp(token, 10);
        long tripId = ride(token, vehicleNear(token, LAT, LNG, 4)[1]);
        call("POST", "lock/trip/updateTpTime", token, "{\"tripId\":" + tripId + "}");
        return token;
    }

    /** Tops the signed-in account up, unlocks a free bike near the test place and gives the trip id. */
    public static long start(String token) {
        topUp(token, 50);
        Map<String, Object> open = (Map<String, Object>) call("POST", "lock/open", token, "{\"tid\":\"" + bike(token).get("tid") + "\"}");
        return ((Number) open.get("unlockId")).longValue();
    }

    /** Ends the trip as the ride panel's end button does; gives the fare the gateway then answers for it. */
    public static double end(String token, long tripId) {
        call("POST", "lock/close", token, "{\"tripId\":" + tripId + ",\"lat\":" + LAT + ",\"lng\":" + LNG + "}");
        return ((Number) ((Map<String, Object>) call("GET", "lock/tripWithLock?tripId=" + tripId, token, null)).get("amount")).doubleValue();
    }

    /** Force-ends the trip as the cannot-end-the-trip screens do (the gateway charges the force-end fee). */
    public static void forceEnd(String token, long tripId) {
        call("POST", "lock/forceEnd", token, "{\"tripId\":" + tripId + ",\"userLat\":" + LAT + ",\"userLng\":" + LNG + ",\"reason\":3}");
    }

    /** One plain (unencrypted) gateway call as the app sends it (token header, JSON body); gives the answer's data. */
    public static Object call(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(GatewayServer.start().baseUrl() + "/" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("X-Atayun-Token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                Map<String, Object> answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
                if (((Number) answer.get("code")).intValue() != 0) {
                    throw new IllegalStateException(path + ": " + answer.get("msg"));
                }
                return answer.get("data");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The text a TextView of the screen shows, "" while it isn't there. */
    public static String text(android.app.Activity screen, int id) {
        android.view.View v = screen.findViewById(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
    }

    /** Lays the view out on a 1080 x 1920 screen, so a list binds the rows that fit it. */
    public static void layOut(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper for this long, letting answers in. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive on IO threads); max ~30 s (a loaded machine). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Idles the main looper until the answer is there (not null, not false; network answers arrive on IO threads) and
     * gives it; fails the test after ~30 s.
     */
    public static <T> T waitFor(Supplier<T> answer) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown within 30 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The intent of the screen of that kind that the app starts next (others started meanwhile are passed over); fails the test after ~30 s. */
    public static Intent started(android.app.Activity from, Class<? extends android.app.Activity> screen) throws InterruptedException {
        return waitFor(() -> AppOpened.started(from, screen));
    }

    /**
     * The showing dialog that holds this view, once it is up (the latest such, whatever shows over it, such as home's
     * update prompt); fails the test after ~30 s.
     */
    public static Dialog dialogWith(int viewId) throws InterruptedException {
        return waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && d.findViewById(viewId) != null) return d;
            }
            return null;
        });
    }

    /** A dialog up gives this message (whatever shows over it, such as home's update offer). */
    public static boolean dialogSays(String message) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.tv_msg) != null
                && message.equals(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString()));
    }

    /**
     * The phone's Bluetooth is on and the lock in range: a scan sees it, and a GATT connection to its address reaches
     * the stand-in lock (its service, notifications allowed, connected).
     */
    public static void inRange(StandInLock lock) {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth library keeps the first application it was set up with; each test has its own.
        com.ralredex.blelib.fastble.BleManager.getInstance().context = null;
        ble.scan.BleManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(lock.mac);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt g = shadowOf(gatt);
            g.setGattCallback(lock.attach(g.getGattCallback()));
            g.addDiscoverableService(lock.service());
            g.allowCharacteristicNotification(lock.service().getCharacteristic(BleUuids.NOTIFY_UUID));
            g.notifyConnection(lock.mac);
        });
    }

    /** The home screen is up; the vehicle's code is scanned on the scanner of its tab bar's scan, which lock/info closes. */
    public static HostActivity scanVehicle(String tno) throws Exception {
        return scanVehicle(homeStarted(), tno);
    }

    /** As {@link #scanVehicle(String)} on this home: its tab bar's scan takes a touch once home has loaded its region. */
    public static HostActivity scanVehicle(org.robolectric.android.controller.ActivityController<HostActivity> home, String tno) throws Exception {
        HostActivity host = home.get();
        waitFor(host::isAppReady);
        if (VersionUpdateDialog.dialog != null && VersionUpdateDialog.dialog.isShowing()) AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_scan));
        scanVehicle(started(host, CaptureActivity.class), tno);
        return host;
    }

    /** The home screen up after the app's start: location and camera allowed, the position known. */
    public static HostActivity home() throws Exception {
        return homeStarted().get();
    }

    /** As {@link #home()}, its controller kept to stop home under a screen opened over it (as a phone does). */
    public static org.robolectric.android.controller.ActivityController<HostActivity> homeStarted() throws Exception {
        appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        locateAt(LAT, LNG);
        AppOpened.locationOn();
        org.robolectric.android.controller.ActivityController<HostActivity> home = Robolectric.buildActivity(HostActivity.class).setup();
        settle(1000);
        return home;
    }

    /**
     * The ride map as a user opens it on this home: home's map button (iv_location_back) once home has loaded its
     * region; the map starts from the intent that home started, and home is paused and stopped under it as on a phone.
     */
    public static org.robolectric.android.controller.ActivityController<MainActivity> mapFrom(
            org.robolectric.android.controller.ActivityController<HostActivity> home) throws InterruptedException {
        HostActivity host = home.get();
        waitFor(host::isAppReady);
        if (VersionUpdateDialog.dialog != null && VersionUpdateDialog.dialog.isShowing()) AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.iv_location_back));
        org.robolectric.android.controller.ActivityController<MainActivity> map =
                Robolectric.buildActivity(MainActivity.class, started(host, MainActivity.class)).setup();
        home.pause().stop();
        return map;
    }

    /** The ride map's side menu as a user opens it on this home: the map by {@link #mapFrom}, then its menu. */
    public static MainActivity sideMenuFrom(org.robolectric.android.controller.ActivityController<HostActivity> home) throws InterruptedException {
        MainActivity map = mapFrom(home).get();
        // The side menu opens by a drag from the screen's edge: the test's own call.
        ((androidx.drawerlayout.widget.DrawerLayout) map.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        return map;
    }

    /**
     * The parking screen as a rider opens it on this map: the ride panel's service lock, once offered, confirmed; gives
     * the intent of the screen that the map started.
     */
    public static Intent parkingFrom(MainActivity map) throws InterruptedException {
        android.view.View serviceLock = waitFor(() -> map.findViewById(R.id.tv_service_lock));
        assertTrue("service lock offered", await(() -> serviceLock.isShown() && serviceLock.isEnabled()));
        Touch.tap(serviceLock);
        Touch.tap(dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        return started(map, com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity.class);
    }

    /** The ride map opened over this home, which is paused and stopped under it as on a phone. */
    public static org.robolectric.android.controller.ActivityController<MainActivity> mapOver(
            org.robolectric.android.controller.ActivityController<HostActivity> home) {
        org.robolectric.android.controller.ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        return map;
    }

    /** On the scanner that this intent opens (the camera allowed), the vehicle's code, its number, is read; lock/info's answer closes it. */
    public static void scanVehicle(Intent scan, String tno) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera.scan(capture.remoteView, tno);
        assertTrue("lock/info answered", await(capture::isFinishing));
    }
}
