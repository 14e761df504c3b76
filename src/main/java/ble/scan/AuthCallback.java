package ble.scan;

/**
 * What BleAuthHelper reports about the phone's Bluetooth.
 */
public interface AuthCallback {

    /** The adapter was turned on (true) or off (false). */
    void onEnableChanged(boolean enabled);

    /** The adapter's state when watching begins: true when it is on. */
    void onStatusChanged(boolean enabled);

    /** The phone has no Bluetooth LE. */
    void onUnavailable();
}
