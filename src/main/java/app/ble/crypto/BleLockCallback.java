/*
 * Callback contract a caller implements to receive a BLE lock session's lifecycle events, results,
 * errors, device details and progress.
 */
package app.ble.crypto;

public interface BleLockCallback {
    void onStart();

    void onConnected();

    void onDisconnected();

    void onTimeout();

    void onResult(int first, int second);

    void onDataSent(String data, int value);

    void onError(int code);

    void onFinish();

    void onCommand(int command);

    void onDeviceName(String name);

    void onBatteryLevel(int level);

    void onStatus(int status);

    void onVersion(String version);

    void onProgress(double progress);

    void onAuthenticated();

    void onStop();
}
