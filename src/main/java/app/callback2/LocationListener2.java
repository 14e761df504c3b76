/*
 * Listener for one location request: a start event, the latitude and longitude, a failure with a
 * message, and a finish event.
 */
package app.callback2;

public interface LocationListener2 {
    void onStart();
    void onLocation(double latitude, double longitude);
    void onFailure(Throwable e, String errMsg);
    void onFinish();
}
