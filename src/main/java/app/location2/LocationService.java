/*
 * Declares the three calls LocationManager2 delegates to: location for an activity, country area
 * for coordinates, and resource cleanup.
 */
package app.location2;

import android.app.Activity;

import app.callback2.LocationListener2;
import app.callback2.RequestListener2;

/*
 * Class: 定位 接口 Service，通过此类对外提供功能
 */
public interface LocationService {

    void getLocation(Activity act, LocationListener2 locationListener);

    void getCountryArea(double lat, double lng, RequestListener2 listener);

    void clearResource();

}
