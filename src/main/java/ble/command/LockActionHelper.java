/*
 * Null-guarded static forwarders that each turn one lock event into one BleLockCallback call, so
 * callers can pass a callback that may be absent without checking it themselves. Several helpers
 * share a target: handleBluetoothOff, reportError, reportFailure and notifyState all end in
 * onError, and reportStatus and setScanTimeout both end in onStatus.
 */
package ble.command;

import app.ble.crypto.BleLockCallback;

import app.util5.Logger;

public class LockActionHelper {

    public static void handleBluetoothOff(BleLockCallback callback) {
        // 蓝牙被关闭
        if (callback != null) {
            Logger.logTagged("ble_dis", "onBluetoothStateChanged() ------------------------------> 蓝牙关闭2");
            // Always reports 10003, the same code LockResponseHandler reports on failures when no
            // authentication is busy.
            callback.onError(10003);
        }
    }

    /**
     * Despite the disconnect wording, this forwards to onAuthenticated;
     * LockResponseHandler.handleStopResult uses it for a zero result code.
     */
    public static void disconnectDevice(BleLockCallback callback) {
        if (callback != null) {
            callback.onAuthenticated();
        }
    }

    public static void pauseScan(BleLockCallback callback) {
        if (callback != null) {
            callback.onStop();
        }
    }

    /**
     * vValue arrives already scaled by handleBatteryResponse, for example 37 / 10.00 = 3.7, and is
     * passed on unchanged.
     */
    public static void reportBattery(BleLockCallback callback, double vValue) {
        if (callback != null) {
            callback.onProgress(vValue);
        }
    }

    public static void closeConnection(BleLockCallback callback) {
        if (callback != null) {
            callback.onConnected();
        }
    }

    public static void sendData(BleLockCallback callback, String hexValue, int timeout) {
        if (callback != null) {
            callback.onDataSent(hexValue, timeout);
        }
    }

    public static void reportError(BleLockCallback callback, int value) {
        if (callback != null) {
            callback.onError(value);
        }
    }

    /**
     * Sends an empty string to onVersion; LockResponseHandler.completeUnlock calls this just
     * before starting the bind.
     */
    public static void clearToken(BleLockCallback callback) {
        if (callback != null) {
            callback.onVersion("");
        }
    }

    public static void resetDevice(BleLockCallback callback) {
        if (callback != null) {
            callback.onTimeout();
        }
    }

    public static void reportFailure(BleLockCallback callback, int value) {
        if (callback != null) {
            callback.onError(value);
        }
    }

    /**
     * Sends an empty string to onDeviceName; used just before startUnlockCmd when the unlockAgain
     * flag or a stored trip id is present.
     */
    public static void clearDevice(BleLockCallback callback) {
        if (callback != null) {
            callback.onDeviceName("");
        }
    }

    /**
     * Forwards the code to onBatteryLevel; handleLockResult passes -1 or 90099 here on a failed
     * lock.
     */
    public static void reportResult(BleLockCallback callback, int code) {
        if (callback != null) {
            callback.onBatteryLevel(code);
        }
    }

    public static void notifyState(BleLockCallback callback, int state) {
        if (callback != null) {
            callback.onError(state);
        }
    }

    public static void reportStatus(BleLockCallback callback, int code) {
        if (callback != null) {
            callback.onStatus(code);
        }
    }

    public static void setScanTimeout(BleLockCallback callback, int timeout) {
        if (callback != null) {
            callback.onStatus(timeout);
        }
    }

    public static void resetSession(BleLockCallback callback) {
        if (callback != null) {
            callback.onDisconnected();
        }
    }
}
