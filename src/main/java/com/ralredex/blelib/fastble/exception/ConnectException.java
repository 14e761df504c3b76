package com.ralredex.blelib.fastble.exception;

/**
 * A connection that the GATT layer closed with a non-success status.
 */
public class ConnectException extends BleException {
    public int gattStatus;

    public ConnectException(int gattStatus) {
        super(ERROR_CODE_GATT, "Gatt Exception Occurred! status " + gattStatus);
        this.gattStatus = gattStatus;
    }

    public int getGattStatus() {
        return gattStatus;
    }
}
