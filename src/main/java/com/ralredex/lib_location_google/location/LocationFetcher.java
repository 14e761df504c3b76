package com.ralredex.lib_location_google.location;

import android.app.Activity;
import android.location.Location;

import com.ralredex.lib_base.callback.IMoreTimeLocationCallback;

import app.callback2.LocationCallback2;

/**
 * Continuous location for LocationServiceImpl: GoogleRealTimeLocationX does the work; its fixes
 * and failures reach the LocationCallback2.
 */
public class LocationFetcher {

    private static final LocationFetcher INSTANCE = new LocationFetcher();

    public static LocationFetcher getInstance() {
        return INSTANCE;
    }

    /** isUserAction lets the system ask the user to turn location on. */
    public void requestLocation(Activity activity, boolean isUserAction, final LocationCallback2 callback) {
        GoogleRealTimeLocationX.getInstance().continuousPositioning(activity, isUserAction, new IMoreTimeLocationCallback() {
            @Override
            public void locationSuccess(Location location) {
                if (callback != null) {
                    callback.onLocationChanged(location);
                }
            }

            @Override
            public void locationFail(Exception e, int code) {
                if (callback != null) {
                    callback.onLocationError(e, code);
                }
            }
        });
    }

    public void reset() {
        GoogleRealTimeLocationX.getInstance().stopContinuousPositioning();
    }
}
