package com.ralredex.blelib.fastble.callback;

import com.ralredex.blelib.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Called once for each newly found device that matches the scan rule. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Called when the scan times out or finishScan runs, with every device found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
