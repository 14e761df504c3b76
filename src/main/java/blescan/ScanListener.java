/*
 * Callbacks for a scan: its start, each device with RSSI and raw record, and its end by timeout or
 * cancel.
 */
package blescan;

import android.bluetooth.BluetoothDevice;

public interface ScanListener {

    void onCancel();

    void onStart();

    void onTimeout();

    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
}
