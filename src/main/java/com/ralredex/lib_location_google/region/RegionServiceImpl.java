/*
 * The Google module's LocationService, built by the component framework with the Application.
 * getLocation starts the RegionLocationTracker singleton for the given activity. getCountryArea
 * hands a latitude and longitude to the GoogleGeocoder singleton, which reports through the
 * listener. clearResource resets the tracker and releases the geocoder together.
 */
package com.ralredex.lib_location_google.region;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.callback2.LocationListener2;

import app.util.Logger;


import geocode.GoogleGeocoder;

import app.location2.LocationService;

import app.callback2.RequestListener2;

@ServiceAnno(value = LocationService.class, singleTon = true)
public class RegionServiceImpl implements LocationService {
    private Context context;

    public RegionServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("region_google", "创建了 RegionService 服务");
    }

    @Override
    public void getLocation(Activity activity, LocationListener2 listener) {
        RegionLocationTracker.getInstance().start(activity, listener);
    }

    @Override
    public void getCountryArea(double lat, double lng, RequestListener2 listener) {
        // The coordinates and the listener are passed to the geocoder unchanged.
        GoogleGeocoder.getInstance().locate(lat, lng, listener);
    }

    @Override
    public void clearResource() {
        // Clears both singletons, so any later use starts from their reset state.
        RegionLocationTracker.getInstance().reset();
        GoogleGeocoder.getInstance().release();
    }
}
