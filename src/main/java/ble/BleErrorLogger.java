/*
 * Logs a numeric Bluetooth error code under the "ble" tag.
 */
package ble;

import app.util5.Logger;

public class BleErrorLogger {

    public static void logErrorCode(int errCode) {
        Logger.logTagged("ble", "errcode=" + errCode);
    }
}
