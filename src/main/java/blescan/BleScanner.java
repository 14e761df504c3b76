/*
 * Runs one Android BLE scan in low-latency mode with an empty filter, passing each result to a
 * ScanListener until a timeout or stop. startScan records the listener, raises the scanning flag,
 * calls onStart and posts a main-looper timeout before starting the platform scan. The flag gates
 * results and lets only the first of finishScan and stop act. finishScan reports onTimeout and
 * stop reports onCancel; each then removes pending timeouts, stops the platform scan and drops the
 * listener, but only while the adapter is enabled.
 */
package blescan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ble.core.BluetoothHolder;

@TargetApi(21)
public class BleScanner implements Scanner {

    public AtomicBoolean scanning = new AtomicBoolean(false);
    public BluetoothAdapter adapter;
    public ScanListener listener;
    public TimeoutHandler timeoutHandler;
    public long scanTimeout;


    public BleScanner() {
        adapter = BluetoothHolder.getAdapter();
        timeoutHandler = new TimeoutHandler(this);
    }

    @Override
    public void startScan(ScanListener listener, long timeout) {
        this.listener = listener;
        scanTimeout = timeout;
        // The flag is raised before the platform scan starts, so early results are delivered and
        // late ones after stop or finishScan are dropped.
        scanning.set(true);

        if (listener != null) {
            listener.onStart();
        }

        // Message code 0 is the timeout; TimeoutHandler turns it into finishScan after scanTimeout
        // milliseconds.
        timeoutHandler.sendEmptyMessageDelayed(0, scanTimeout);
        adapter.getBluetoothLeScanner()
                .startScan(buildFilters(), buildSettings(), scanCallback);
    }


    @Override
    public boolean isScanning() {
        return scanning.get();
    }

    public final List<ScanFilter> buildFilters() {
        List<ScanFilter> list = new ArrayList<>();
        // A single empty ScanFilter matches every advertiser, so any filtering is left to the
        // listener.
        list.add(new ScanFilter.Builder().build());
        return list;
    }

    public final ScanSettings buildSettings() {
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
    }

    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after stop or finishScan cleared the flag are ignored.
            if (!scanning.get()) return;

            BluetoothDevice device = result.getDevice();
            int rssi = result.getRssi();
            byte[] record = result.getScanRecord().getBytes();

            if (listener != null) {
                listener.onDeviceFound(device, rssi, record);
            }
        }
    };

    public final void finishScan() {
        // Clearing the flag first makes a later stop or repeated timeout return at once, so
        // onTimeout is reported at most once per scan.
        if (!scanning.get()) return;

        scanning.set(false);
        if (listener != null) listener.onTimeout();

        // Cleanup runs only with the adapter enabled; with it off, the flag is still cleared and
        // onTimeout is still sent.
        if (adapter != null && adapter.isEnabled()) {
            timeoutHandler.removeCallbacksAndMessages(null);
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            // The listener is dropped only after it has received onTimeout.
            listener = null;
        }
    }

    @Override
    public void stop() {
        if (!scanning.get()) return;

        // 立即标记为取消状态（线程安全）
        scanning.set(false);

        // 补发取消回调（非超时结束）
        if (listener != null) listener.onCancel();

        // 停止扫描并清理资源
        if (adapter != null && adapter.isEnabled()) {
            timeoutHandler.removeCallbacksAndMessages(null);

            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }

            listener = null; // 释放 listener，防止泄漏
        }
    }

    /**
     * Main-looper handler that holds the scanner weakly, so a pending timeout does not keep a
     * discarded scanner reachable; once it is collected the message does nothing.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<BleScanner> owner;

        public TimeoutHandler(BleScanner scanner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(scanner);
        }

        @Override
        public void handleMessage(Message msg) {
            BleScanner scanner = owner.get();
            if (scanner == null) return;

            // Only code 0, the one startScan posts, is handled.
            if (msg.what == 0) {
                scanner.finishScan();
            }
        }
    }
}
