/*
 * One eagerly built instance keeps the application, its adapter, the tunables that other code
 * reads through the getters, at most one scan, and a map of connections keyed by MAC. init must
 * run with an application before support checks, scanning or connect can succeed, because the
 * adapter comes only from it. Platform scan results are posted to the main-thread handler, which
 * filters, deduplicates and reports them. notify, write, disconnect and the other device calls
 * look up the device's connection by address and hand off to it.
 */
package com.ralredex.blelib.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralredex.blelib.fastble.bluetooth.BleBluetooth;
import com.ralredex.blelib.fastble.callback.BleGattCallback;
import com.ralredex.blelib.fastble.callback.BleNotifyCallback;
import com.ralredex.blelib.fastble.callback.BleScanCallback;
import com.ralredex.blelib.fastble.callback.BleWriteCallback;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide entry to Bluetooth LE: scans by rule, connects by MAC, and runs notify and write on
 * the connected devices. Callbacks run on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    public static final String TAG = "FastBle";
    public static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public Application context;
    public BluetoothAdapter bluetoothAdapter;
    public BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    public final Map<String, BleBluetooth> connections = new HashMap<>();
    /**
     * Scan results, scan failures and the scan timeout are all posted here, so they run one after
     * another on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean logEnabled;
    public int reConnectCount;
    public long reConnectInterval = 5000;
    public int splitWriteNum = 20;
    public long connectOverTime = 10000;
    public long operateTimeout = 5000;

    // The scan in progress, if any.
    public BleScanCallback scanCallback;
    public final List<BleDevice> scanResults = new ArrayList<>();
    /**
     * A single Runnable object is kept so that removeCallbacks in stopLeScan cancels exactly the
     * timeout that scan posted.
     */
    public final Runnable scanTimeout = this::finishScan;
    /**
     * The platform may call these off the main thread, so each is posted to handler instead of
     * touching scanResults directly.
     */
    public final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handler.post(() -> onDeviceFound(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> finishScan());
        }
    };

    public void init(Application app) {
        // Only the first non-null application is kept, and later calls change nothing. If the
        // system gives no BluetoothManager, context is still set, the adapter stays null for good,
        // and isSupportBle and isBlueEnable report false.
        if (context == null && app != null) {
            context = app;
            BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public BleManager enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        // Negative values are clamped to 0, e.g. (-2, -100) stores 0 and 0.
        this.reConnectCount = Math.max(0, count);
        this.reConnectInterval = Math.max(0, intervalMillis);
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            this.splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        // A connect timeout of zero or less becomes 100 ms, e.g. 0 gives 100. setOperateTimeout
        // stores any value as given.
        this.connectOverTime = millis <= 0 ? 100 : millis;
        return this;
    }

    public BleManager setOperateTimeout(long millis) {
        this.operateTimeout = millis;
        return this;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public long getReConnectInterval() {
        return reConnectInterval;
    }

    public int getSplitWriteNum() {
        return splitWriteNum;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public long getOperateTimeout() {
        return operateTimeout;
    }

    public boolean isSupportBle() {
        // context is checked first because it is null until init runs.
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        if (config != null) {
            this.scanRuleConfig = config;
        }
    }

    /**
     * Starts a scan under the current rule; it ends by itself after the rule's timeout. A scan
     * already running is cancelled first without reporting.
     */
    public void scan(BleScanCallback callback) {
        if (callback == null) {
            return;
        }
        // This also removes the pending timeout of an earlier scan, so that timeout cannot end the
        // new scan early.
        cancelScanning();
        // With Bluetooth off or no LE scanner, the callback hears onScanStarted(false), no scan
        // state is kept, and the old results stay.
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        scanner.startScan(leScanCallback);
        callback.onScanStarted(true);
        // A timeout of zero or less lets the scan run until finishScan or cancelScanning, or until
        // the platform reports a failure.
        if (scanRuleConfig.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    public final void onDeviceFound(ScanResult result) {
        // Results that arrive after the scan stopped find scanCallback null and are dropped.
        if (scanCallback == null || result == null || result.getDevice() == null) {
            return;
        }
        String mac = result.getDevice().getAddress();
        if (!scanRuleConfig.accepts(mac)) {
            return;
        }
        // Each MAC is reported once per scan, so later adverts from it, even with another RSSI,
        // are ignored and the first RSSI and record stay.
        for (BleDevice found : scanResults) {
            if (TextUtils.equals(found.getAddress(), mac)) {
                return;
            }
        }
        byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record, System.currentTimeMillis());
        scanResults.add(device);
        log("scan found " + mac);
        scanCallback.onScanning(device);
    }

    /**
     * Stops the scan and reports every device found so far.
     */
    public void finishScan() {
        // The callback is read before stopLeScan sets scanCallback to null, so it still gets the
        // list. The list is copied so that a later scan clearing scanResults does not change what
        // the caller received.
        BleScanCallback callback = scanCallback;
        stopLeScan();
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanResults));
        }
    }

    /**
     * Stops the scan without reporting anything.
     */
    public void cancelScanning() {
        stopLeScan();
    }

    public final void stopLeScan() {
        handler.removeCallbacks(scanTimeout);
        // Only a scan that started leaves scanCallback set, so stopScan is sent only then. If the
        // adapter has since turned off, the scan is forgotten without a stop call.
        if (scanCallback != null) {
            scanCallback = null;
            BluetoothLeScanner scanner = bluetoothAdapter == null || !bluetoothAdapter.isEnabled() ? null : bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(leScanCallback);
            }
        }
    }

    public void connect(String mac, BleGattCallback callback) {
        if (!isBlueEnable() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            if (callback != null) {
                callback.onConnectFail(null, new BleException(
                        BleException.ERROR_CODE_OTHER, "Bluetooth not enable or invalid mac!"));
            }
            return;
        }
        // An existing connection for this MAC is taken out and disconnected first, so the map
        // holds at most one connection per MAC.
        BleBluetooth old = connections.remove(mac);
        if (old != null) {
            old.disconnect();
        }
        BleDevice device = new BleDevice(bluetoothAdapter.getRemoteDevice(mac), 0, null, System.currentTimeMillis());
        BleBluetooth connection = new BleBluetooth(this, device);
        // The connection is registered before it connects, so lookups by address find it while it
        // is still connecting.
        connections.put(mac, connection);
        log("connect " + mac);
        connection.connect(context, callback);
    }

    public void removeConnection(BleBluetooth connection) {
        String mac = connection.bleDevice.getAddress();
        // The entry is removed only if the map still holds this same object, so a late call from a
        // replaced connection cannot drop the connection that replaced it.
        if (mac != null && connections.get(mac) == connection) {
            connections.remove(mac);
        }
    }

    public final BleBluetooth connectionOf(BleDevice device) {
        return device == null || device.getAddress() == null ? null : connections.get(device.getAddress());
    }

    public boolean isConnected(String mac) {
        BleBluetooth connection = mac == null ? null : connections.get(mac);
        return connection != null && connection.isConnected();
    }

    public boolean isConnected(BleDevice device) {
        BleBluetooth connection = connectionOf(device);
        return connection != null && connection.isConnected();
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        BleBluetooth connection = connectionOf(device);
        // A missing or unconnected connection fails at once through the callback with
        // ERROR_CODE_OTHER, and nothing is sent.
        if (connection == null || !connection.isConnected()) {
            if (callback != null) {
                callback.onNotifyFailure(new BleException(
                        BleException.ERROR_CODE_OTHER, "This device not connect!"));
            }
            return;
        }
        connection.enableNotify(serviceUuid, notifyUuid, callback, true);
    }

    public void stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        BleBluetooth connection = connectionOf(device);
        if (connection != null && connection.isConnected()) {
            connection.enableNotify(serviceUuid, notifyUuid, null, false);
        }
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        BleBluetooth connection = connectionOf(device);
        if (connection == null || !connection.isConnected()) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(
                        BleException.ERROR_CODE_OTHER, "This device not connect!"));
            }
            return;
        }
        connection.write(serviceUuid, writeUuid, data, callback);
    }

    public void disconnect(BleDevice device) {
        BleBluetooth connection = connectionOf(device);
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void clearCharacterCallback(BleDevice device) {
        BleBluetooth connection = connectionOf(device);
        if (connection != null) {
            connection.clearCharacterCallback();
        }
    }

    /**
     * Stops any scan and closes every connection.
     */
    public void destroy() {
        cancelScanning();
        // The values are copied first, so the loop still works if disconnect changes the map, for
        // example through removeConnection.
        for (BleBluetooth connection : new ArrayList<>(connections.values())) {
            connection.clearCharacterCallback();
            connection.disconnect();
        }
        connections.clear();
    }

    public final void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }
}
