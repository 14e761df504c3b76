/*
 * Obtains a single location for one ISingleLocationCallback through a shared singleton, without
 * subscribing to updates. singleLocation clears the previous listener and activity, stores the new
 * ones, checks the fine-location permission, creates the fused provider client if needed and calls
 * requestLastLocation. That asks the fused provider for its cached last location. If that returns
 * null or fails, getLastKnownLocation falls back to the platform LocationManager, trying GPS
 * before network. The listener gets locationSuccess with whichever fix is found, or locationFail
 * with code 30008 when neither source has one.
 */
package com.ralredex.lib_location_google.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralredex.lib_base.callback.ISingleLocationCallback;
import com.ralredex.lib_base.utils.LogUtil;

public class SingleLocation {

    /**
     * Created once and kept across calls; nothing in this class resets it.
     */
    public FusedLocationProviderClient locationClient;

    public static class InstanceHolder {

        public static SingleLocation getInstance() {
            return InstanceHolder.instance;
        }

        public static SingleLocation instance = new SingleLocation();
    }

    public SingleLocation() {
    }

    /**
     * 获取定位单例
     */
    public static SingleLocation getInstance() {
        return InstanceHolder.getInstance();
    }

    //回调接口（单次回调）
    public ISingleLocationCallback callback;

    public Activity activity;

    public final boolean hasLocationPermission(Activity activity) {
        int code = PackageManager.PERMISSION_GRANTED;
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == code;
    }

    /**
     * 请求最后位置
     */
    public final void requestLastLocation() {
        // A SecurityException thrown here is only logged, so the listener then hears nothing.
        try {
            // Covers direct calls that bypass singleLocation; the client is built from the stored
            // activity.
            if (locationClient == null)
                locationClient = LocationServices.getFusedLocationProviderClient(activity);

            Task<Location> lastLocation = locationClient.getLastLocation();
            lastLocation
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // The fused provider can succeed with a null location when it has no
                            // cached fix, so this path falls back just like the failure path.
                            if (location == null) {
                                Location gpsLocation = getLastKnownLocation();
                                if (gpsLocation != null) {
                                    if (callback != null) {
                                        callback.locationSuccess(gpsLocation);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.locationFail(new Exception("location fail"), 30008);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.locationSuccess(location);
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Location gpsLocation = getLastKnownLocation();
                            if (gpsLocation != null) {
                                if (callback != null) {
                                    callback.locationSuccess(gpsLocation);
                                }
                            } else {
                                if (callback != null) {
                                    // Unlike the null-location path, the provider's own exception
                                    // is passed on here rather than a generic one.
                                    callback.locationFail(e, 30008);
                                }
                            }
                        }
                    });
        } catch (SecurityException e) {
            LogUtil.getInstance().e("location_google", e.getMessage(), e);
        }
    }

    public final Location getLastKnownLocation() {
        // Returns null without an activity or without permission, which both callers treat as no
        // fix.
        if (null == activity)
            return null;
        if (!hasLocationPermission(activity)) {
            return null;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Example: GPS has no cached fix so this is null, and a cached network fix is returned
        // instead; if both are null the result is null.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (null != location)
            return location;

        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Drops only the listener and activity; the provider client is kept. A last-location task
     * still pending delivers to whichever listener is stored when it completes.
     */
    public void removeOnceLocationCallback() {
        if (callback != null) {
            callback = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 定位
     */
    public void singleLocation(Activity activity, boolean hasNetwork, ISingleLocationCallback locationCallback) {
        //先移除订阅
        removeOnceLocationCallback();

        this.callback = locationCallback;
        this.activity = activity;
        // The listener is stored before this check so it can receive the 10001 failure; no request
        // is made without permission.
        if (!hasLocationPermission(activity)) {
            if (this.callback != null) {
                this.callback.locationFail(new Exception("lack " + Manifest.permission.ACCESS_FINE_LOCATION + " permission"), 10001);
            }
            return;
        }

        if (locationClient == null)
            locationClient = LocationServices.getFusedLocationProviderClient(activity);

        requestLastLocation();
    }
}
