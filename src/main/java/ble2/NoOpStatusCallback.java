package ble2;

/**
 * Default status callback that ignores every status, so posting needs no null check.
 */
public class NoOpStatusCallback implements StatusCallback {

  @Override
  public void onStatus(int status) {

  }
}
