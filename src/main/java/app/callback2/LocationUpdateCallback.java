/*
 * Delivers an Android Location update, or an exception together with an integer error code.
 */
package app.callback2;

import android.location.Location;

public interface LocationUpdateCallback {
    void onLocationChanged(Location location);
    void onLocationError(Exception e, int errorCode);
}
