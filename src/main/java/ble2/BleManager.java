/*
 * Exposes one shared BleClient through static methods. The init method stores the application
 * context and the listener. Each operation then calls initialize, which builds the client on first
 * use and copies the four UUIDs from the listener into BleConfig. The cleanup method releases the
 * client and drops it, so the next call rebuilds it from the stored context and listener.
 */
package ble2;

import android.content.Context;

import callback.ErrorCallback;
import config.BleConfig;
import config.BleListener;
import device.BleDevice2;
import app.callback3.ResultListener;
import ble.core.BluetoothHolder;

public class BleManager {

    public static BleClient bleConnector;

    public static void scan() {
        BleManager.initialize();
        // Scanning is routed through the client's stopScan.
        bleConnector.stopScan();
    }

    public static void connect(String mac, String userKey, ErrorCallback callback, ResultListener listener) {
        BleManager.initialize();
        bleConnector.connect(mac, userKey, callback, listener);
    }

    public static Context mContext;
    public static BleListener mCallback;

    // Lazily creates the client once init() has supplied a context and a listener.
    public static void initialize() {
        // Throws when init has not supplied a context or a listener.
        if (mContext == null) {
            throw new RuntimeException("have you 'initialize' on TbitBle ? ");
        }
        if (mCallback != null) {
            if (bleConnector == null) {
                bleConnector = new BleClient();
                BluetoothHolder.init(mContext);
                // UUIDs are read from the listener only when a new client is created, not on later
                // calls.
                BleConfig.serviceUuid = mCallback.getServiceUuid();
                BleConfig.writeUuid = mCallback.getWriteUuid();
                BleConfig.readUuid = mCallback.getReadUuid();
                BleConfig.notifyUuid = mCallback.getNotifyUuid();
                return;
            }
            return;
        }
        throw new RuntimeException("have you 'initialize' on TbitBle ? ");
    }

    public static void disconnect() {
        BleManager.initialize();
        bleConnector.disconnect();
    }

    public static boolean isConnected() {
        BleManager.initialize();
        return bleConnector.isConnected();
    }

    public static void sync(ErrorCallback callback) {
        BleManager.initialize();
        bleConnector.readOnce(callback);
    }

    public static void cancel(ErrorCallback callback) {
        BleManager.initialize();
        bleConnector.cancelOperation(callback);
    }

    public static void transmit(ErrorCallback callback, ResultListener listener) {
        BleManager.initialize();
        bleConnector.writeData(callback, listener);
    }

    public static void cleanup() {
        BleManager.initialize();
        bleConnector.release();
        // Dropping the reference lets init replace the context and listener again.
        bleConnector = null;
    }

    public static BleDevice2 getDevice() {
        BleManager.initialize();
        return bleConnector.getDevice();
    }

    public static boolean isInitialized() {
        return bleConnector != null;
    }

    public static void init(Context ciContext, BleListener callback) {
        // Ignored while a client exists; the application context is kept instead of the passed
        // one.
        if (bleConnector == null) {
            mContext = ciContext.getApplicationContext();
            mCallback = callback;
        }
    }
}
