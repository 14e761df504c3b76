package com.ralredex.ebike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.enterqrcode.EnterVehicleNumberActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.ebike.stub.StandInLock;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import app.ble.control.BleUuids;
import app.storage2.PrefsStore;
import app.storage2.TripCache;

/**
 * Job 10: from the scanner, the vehicle's number typed in is looked up (lock/info); the home screen unlocks it and
 * opens the trip. The stand-in's vehicles open by the server (canUnlockByServer), or, fitted with a Bluetooth-only
 * lock, over Bluetooth (the stand-in lock).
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

    /**
     * A Bluetooth-only vehicle: the app reads its lock's token over Bluetooth, opens the lock with the frame that the
     * gateway makes for that token (lock/ble/unlockCmd) and starts the trip once the lock reports open.
     */
    @Test
    public void typedBluetoothVehicleNumberOpensItsLockAndTheTrip() throws Exception {
        String token = SignedIn.phone("81001003").getToken();
        Rides.topUp(token, 10);
        String tno = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1];
        StandInLock lock = GatewayServer.fitBluetoothLock(tno);
        inRange(lock);
        HostActivity host = typeVehicleNumber(tno);

        assertTrue("lock not opened", Rides.await(() -> !lock.locked));
        assertTrue("trip not riding", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0
                && TripCache.getInstance().getStatus(host) == 0));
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

    /**
     * The phone's Bluetooth is on and the lock in range: a scan sees it, and a GATT connection to its address reaches
     * the stand-in lock (its service, notifications allowed, connected).
     */
    private static void inRange(StandInLock lock) {
        Application app = RuntimeEnvironment.getApplication();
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
