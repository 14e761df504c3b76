/*
 * Adapts the four outcomes of the region lookup into a LocationListener2: a position, a failure
 * with its message, a refused permission, and location turned off. A null listener swallows all
 * four. reset clears the lookup's resources through GoogleSwitchRegionX.
 */
package com.ralredex.lib_location_google.region;

import android.app.Activity;

import com.ralredex.lib_base.callback.ILocationCallback;

import app.callback2.LocationListener2;

/**
 * The position for the region check: GoogleSwitchRegionX finds it and its answers reach the
 * LocationListener2 (location service off: onStart; permission refused: onFinish).
 */
public class RegionLocationTracker {

    /**
     * One shared instance, made when the class loads, so every caller drives the same
     * GoogleSwitchRegionX lookup.
     */
    private static final RegionLocationTracker INSTANCE = new RegionLocationTracker();

    public static RegionLocationTracker getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, final LocationListener2 listener) {
        GoogleSwitchRegionX.getInstance().getLocation(activity, new ILocationCallback() {
            @Override
            public void getLocationSuccess(double latitude, double longitude) {
                // Latitude and longitude are passed on unchanged, in the same order.
                if (listener != null) {
                    listener.onLocation(latitude, longitude);
                }
            }

            @Override
            public void getLocationFail(Throwable e, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(e, errorMsg);
                }
            }

            @Override
            public void lockPermission() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void openGps() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }

    /**
     * Clears GoogleSwitchRegionX's resources; start never calls this, so the caller decides when
     * the lookup is torn down.
     */
    public void reset() {
        GoogleSwitchRegionX.getInstance().clearResource();
    }
}
