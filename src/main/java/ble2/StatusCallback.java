/*
 * Receives numeric statuses, such as -1004 posted by BleClient after disconnection.
 */
package ble2;

public interface StatusCallback {
  void onStatus(int status);
}
