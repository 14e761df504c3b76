/*
 * A failed Bluetooth operation as a kind code and text. BleBluetooth uses the timeout code for
 * connect and write timeouts and the other code for refused local calls; ConnectException uses the
 * GATT code.
 */
package com.ralredex.blelib.fastble.exception;

/**
 * A failed Bluetooth operation: a code saying which kind and a description.
 */
public class BleException {
    public static final int ERROR_CODE_TIMEOUT = 100;
    /**
     * Paired with the stack's status by ConnectException.
     */
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    public int code;
    public String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
