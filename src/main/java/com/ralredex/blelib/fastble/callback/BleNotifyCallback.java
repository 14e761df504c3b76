/*
 * Receives the outcome of enabling notifications on one characteristic and then the bytes of each
 * notification.
 */
package com.ralredex.blelib.fastble.callback;

import com.ralredex.blelib.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
