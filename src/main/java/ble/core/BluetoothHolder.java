/*
 * Keeps one application context and Bluetooth adapter in static fields that init fills and the
 * three queries read. Before init, or when the system gives no Bluetooth service, the queries fall
 * back to the platform default adapter.
 */
package ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the phone's Bluetooth adapter for the scanner and the request layer.
 */
public class BluetoothHolder {

    public static Context context;
    public static BluetoothAdapter adapter;

    public static void init(Context ctx) {
        // The application context is kept instead of the caller's, so a screen passed to init is
        // not held after it closes.
        context = ctx.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * The adapter that init found, else the default one.
     */
    public static BluetoothAdapter getAdapter() {
        return adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBluetoothSupported() {
        // Without a context from init, support is judged by the adapter alone; with one, the phone
        // must also report Bluetooth LE.
        return getAdapter() != null && (context == null
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter a = getAdapter();
        return a != null && a.isEnabled();
    }
}
