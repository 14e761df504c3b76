/*
 * Connects to one device and retries within a single timeout window. onPrepare registers this
 * object for connection-status and state events, and onCleanup unregisters it after the result is
 * delivered. Both events are reposted to the main looper, so retries, success and the timeout run
 * in one order. A non-zero status or a disconnected state triggers a reconnect until maxRetries is
 * used up, and then the request ends with -1.
 */
package ble.request;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import logging.LogBridge;

import ble.gatt.ConnectionListener;
import ble.gatt.ConnectionStateListener;

public class ConnectRequest extends BleRequest implements ConnectionListener, ConnectionStateListener {
    public int retryCount;
    public int maxRetries;

    public BluetoothDevice device;

    public ConnectRequest(BluetoothDevice device, RequestListener requestListener, int maxRetries) {
        super(requestListener);
        this.maxRetries = maxRetries;
        this.device = device;
    }

    public int getTimeout(){
        return 7000;
    }

    @Override
    public void onConnectStatus(final int status) {
        // Status 0 counts as success. Any other value spends a retry.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != 0){
                    tryReconnect();
                } else {
                    cancelTimeout();
                    finish(0);
                }
            }
        });
    }

    @Override
    public void onStateChange(int status, final int newState) {
        // The state change is handled on the main looper, in the same order as finish and the timeout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (newState == BluetoothProfile.STATE_DISCONNECTED){
                    tryReconnect();
                }
            }
        });
    }

    public void onCleanup(){
        // 移除监听
        startCallback.getCallbackManager().removeConnectionListener(this);
        startCallback.getCallbackManager().removeConnectionStateListener(this);
    }

    public void onPrepare(){
        super.onPrepare();
        startCallback.getCallbackManager().addConnectionListener(this);
        startCallback.getCallbackManager().addConnectionStateListener(this);
    }

    public void execute(){
        connectDevice();
        // The timeout is scheduled only here, so the full 7000 ms covers the first attempt and
        // every retry.
        scheduleTimeout();
    }

    public final void connectDevice(){
        startCallback.connect(device, false);
    }
    public final void tryReconnect(){
        LogBridge.log("ConnectRequest", "tryReconnect");
        // Example: maxRetries 2 gives the first connect plus two reconnects. The third failure
        // sees retryCount 2, which is not below 2, and finishes with -1.
        if (retryCount < maxRetries){
            connectDevice();
            retryCount++;
        } else {
            finish(-1);
        }
    }
}
