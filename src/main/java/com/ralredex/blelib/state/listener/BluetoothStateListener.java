package com.ralredex.blelib.state.listener;

public interface BluetoothStateListener {
    /** enabled is true once the adapter is on, false once it is off. */
    void onBluetoothStateChanged(boolean enabled);
}
