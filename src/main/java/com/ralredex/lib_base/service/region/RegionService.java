/*
 * Declares location work an implementation provides: resolving a country area from coordinates and
 * obtaining a location, both reporting results through callbacks, plus releasing held resources.
 */
package com.ralredex.lib_base.service.region;

import android.app.Activity;

import com.ralredex.lib_base.callback.ICountryAreaCallback;
import com.ralredex.lib_base.callback.ILocationCallback;

public interface RegionService {

    void getCountryArea(
            double latitude, double longitude, ICountryAreaCallback iCountryAreaCallback);

    void getLocation(Activity activity, final ILocationCallback locationCallback);

    void clearResource();
}
