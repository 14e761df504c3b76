/*
 * Turns a single location request into calls on a LocationUpdateCallback: the fix goes to
 * onLocationChanged, and a failure with its code goes to onLocationError. One shared instance
 * serves all callers, and reset releases what the one-fix locator holds.
 */
package com.ralredex.lib_location_google.location;

import android.app.Activity;
import android.location.Location;

import com.ralredex.lib_base.callback.ISingleLocationCallback;

import app.callback2.LocationUpdateCallback;

/**
 * One-fix location for LocationServiceImpl: GoogleOnceLocationX does the work; its answer
 * reaches the LocationUpdateCallback.
 */
public class ContinuousLocator {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ContinuousLocator INSTANCE = new ContinuousLocator();

    public static ContinuousLocator getInstance() {
        return INSTANCE;
    }

    /** isUserAction lets the system ask the user to turn location on. */
    public void requestLocation(Activity activity, boolean isUserAction, final LocationUpdateCallback callback) {
        GoogleOnceLocationX.getInstance().singleLocation(activity, isUserAction, new ISingleLocationCallback() {
            @Override
            public void locationSuccess(Location location) {
                // A null callback is allowed; the result is then dropped.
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

    /**
     * Hands clean-up to GoogleOnceLocationX.clearResource; requestLocation never calls it, so the
     * caller decides when.
     */
    public void reset() {
        GoogleOnceLocationX.getInstance().clearResource();
    }
}
