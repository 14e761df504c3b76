/*
 * The Google module's LocationController, built by the component framework with the Application.
 * Continuous requests and their stop go to the LocationFetcher singleton. Single requests and
 * their stop go to the ContinuousLocator singleton. Each stop method resets the same singleton its
 * start method used, so starts and stops must be paired on the same path.
 */
package com.ralredex.lib_location_google.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.anno.ServiceAnno;

import app.callback2.LocationCallback2;

import app.util.Logger;

import app.callback2.LocationUpdateCallback;

import app.location.LocationController;

/**
 * google 地图定位服务
 * 服务有
 * 1：moreTimeLocationBySdk   开启定位
 * 2：onceTimeLocationBySdk   单次定位
 * 3: stopMoreTimeLocation    关闭定位服务
 * 4: stopOnceLocation        关闭定位
 */
@ServiceAnno(value = LocationController.class, singleTon = true)
public class LocationServiceImpl implements LocationController {

    private Context context;

    public LocationServiceImpl(@NonNull Application application) {
        this.context = application;
        Logger.getInstance().log("location_google", "创建了 LocationService 服务");
    }

    /**
     * 开启定位
     */
    @Override
    public void moreTimeLocationBySdk(Activity aty, boolean isUserAction, LocationCallback2 locationCallback) {
        // The caller's activity and user-action flag are passed through unchanged to the fetcher.
        LocationFetcher.getInstance().requestLocation(aty, isUserAction, locationCallback);
    }

    @Override
    public void onceTimeLocationBySdk(Activity aty, boolean isUserAction, LocationUpdateCallback locationUpdateCallback) {
        ContinuousLocator.getInstance().requestLocation(aty, isUserAction, locationUpdateCallback);
    }

    @Override
    public void stopMoreTimeLocation() {
        // Resetting the fetcher ends the updates started by moreTimeLocationBySdk.
        LocationFetcher.getInstance().reset();
    }

    @Override
    public void stopOnceLocation() {
        // Resets the locator used by onceTimeLocationBySdk.
        ContinuousLocator.getInstance().reset();
    }
}
