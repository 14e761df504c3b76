/*
 * Reports an integer map state change and a new latitude and longitude position.
 */
package app.callback2;

public interface MapStateListener {
    void onStatusChanged(int state);

    void onPositionChanged(double lat, double lng);
}
