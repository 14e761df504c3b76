package com.ralredex.blelib.fastble.callback;

import com.ralredex.blelib.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** Called for each written packet: its number from 1, the packet count and its bytes. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
