/*
 * Delivers an Android Location update, or an exception paired with an integer error code.
 */
package app.callback2;

import android.location.Location;

public interface LocationCallback2 {

    void onLocationChanged(Location location);
    void onLocationError(Exception e, int errorCode);
}
