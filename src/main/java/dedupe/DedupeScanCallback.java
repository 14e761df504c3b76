/*
 * Wraps a ScanListener and forwards each device address to it at most once per scan. Start, cancel
 * and timeout events pass straight through.
 */
package dedupe;

import android.bluetooth.BluetoothDevice;

import blescan.ScanListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DedupeScanCallback extends DelegatingCallback {

    // Addresses already forwarded during the current scan
    public List<String> seenAddresses = Collections.synchronizedList(new ArrayList<String>());

    public DedupeScanCallback(ScanListener delegate) {
        super(delegate);
    }

    @Override
    public void onCancel() {
        this.delegate.onCancel();
    }

    @Override
    public void onStart() {
        // The list is cleared before the delegate hears onStart, so devices seen in an earlier
        // scan are forwarded again.
        seenAddresses.clear();
        this.delegate.onStart();
    }

    @Override
    public void onTimeout() {
        this.delegate.onTimeout();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = device.getAddress();

        // The lookup is a linear search of the list.
        if (!seenAddresses.contains(address)) {
            seenAddresses.add(address);
            this.delegate.onDeviceFound(device, rssi, scanRecord);
        }

    }
}
