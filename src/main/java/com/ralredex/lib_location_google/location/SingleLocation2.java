/*
 * Obtains one fresh high-accuracy fix by subscribing to fused location updates and unsubscribing
 * after the first result, with a 10-second fallback. singleLocation resets earlier state and
 * creates a main-looper LocationHandler. It then checks the permission and that location services
 * are on, and builds the client and Google callback. startLocationUpdates then arms the timeout
 * and registers the request. The first update, a registration failure or the timeout message
 * decides the outcome: the first two cancel the pending timeout, and the update and the timeout
 * both unregister. On timeout the cached GPS or network location is delivered instead, or failure
 * code 30008.
 */
package com.ralredex.lib_location_google.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralredex.lib_base.callback.ISingleLocationCallback;
import com.ralredex.lib_base.utils.GPSUtil;
import com.ralredex.lib_base.utils.LogUtil;

public class SingleLocation2 {

    /**
     * Created per singleLocation call and discarded in removeOnceLocationCallback; it carries at
     * most one pending timeout message with what == 1.
     */
    public LocationHandler timeoutHandler;

    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread started
     * the request.
     */
    public class LocationHandler extends Handler {

        public LocationHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            //处理返回的数据
            if (msg.what == 1) {
                // Unregistering first stops further updates before the fallback result is
                // delivered.
                stopLocationUpdates();
                deliverLastKnownLocation();
            }
        }
    }

    public FusedLocationProviderClient locationClient;

    public LocationRequest locationRequest;
    public LocationCallback locationCallback;

    //更新地图定位间隔
    public long updateInterval = 5 * 1000;
    /**
     * Intervals in milliseconds (5000 and 1500); the subscription ends at the first result or the
     * 10000 ms timeout.
     */
    public long fastestInterval = 1500;

    public static class InstanceHolder {

        public static SingleLocation2 getInstance() {
            return InstanceHolder.instance;
        }

        public static SingleLocation2 instance = new SingleLocation2();
    }

    public SingleLocation2() {
    }

    /**
     * 获取定位单例
     */
    public static SingleLocation2 getInstance() {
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
     * GPS cache is tried before network; null means no activity, no permission, or no cached fix
     * from either.
     */
    public final Location getLastKnownLocation() {
        if (null == activity)
            return null;
        if (!hasLocationPermission(activity)) {
            return null;
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (null != location)
            return location;

        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Fallback used by the timeout; with no fix the failure is code 30008 with a generic
     * exception.
     */
    public final void deliverLastKnownLocation() {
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
    }

    /**
     * 创建请求定位请求
     */
    public final LocationRequest createLocationRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(updateInterval)
                .setFastestInterval(fastestInterval);
    }

    /**
     * 开始更新定位
     */
    public final void startLocationUpdates() {
        // When reached from singleLocation, the activity is non-null and has already passed this
        // same check.
        if (!hasLocationPermission(activity)) {
            if (callback != null) {
                callback.locationFail(new Exception("lack " + Manifest.permission.ACCESS_FINE_LOCATION + " permission"), 10001);
            }
            return;
        }

        if (locationClient == null) {
            LogUtil.getInstance().e("location_google", "空指针异常 ----------> mLocationProviderClient = null");
            return;
        }

        // Removing before sending keeps a single pending timeout. Arming it before registration
        // means a provider that never answers still ends in the fallback after 10 seconds.
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, 10000);
        }

        Task<Void> task = locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        //监听结果成功回调
        task.addOnSuccessListener(activity, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.getInstance().e("location_google", "startLocation -----> onSuccess");
            }
        });

        //监听结果失败回调
        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Cancelling the timeout keeps the listener from getting this failure and then a
                // fallback result as well.
                if (null != timeoutHandler)
                    timeoutHandler.removeMessages(1);

                LogUtil.getInstance().e("location_google", "startLocation -----> onFailure:" + e.toString());

                if (callback != null) {
                    // Registration failures also use 30008, so the code alone does not separate
                    // them from a timeout with no cached fix.
                    callback.locationFail(e, 30008);
                }
            }
        });
    }

    /**
     * 停止连续订阅
     */
    public final void stopLocationUpdates() {
        //停止连续订阅
        if (locationClient != null && locationCallback != null) {
            LogUtil.getInstance().e("location_google", "removeOnceLocationCallback -----> single");
            locationClient.removeLocationUpdates(locationCallback);

            // Nulling both makes repeated calls skip the removal and forces singleLocation to
            // build a new client and callback next time.
            locationClient = null;
            locationCallback = null;
        }
    }

    public void removeOnceLocationCallback() {
        stopLocationUpdates();

        if (callback != null) {
            callback = null;
        }

        if (activity != null) {
            activity = null;
        }

        // removeCallbacksAndMessages(null) drops every pending message, so an old timeout cannot
        // fire for the next request's listener.
        if (null != timeoutHandler) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * 定位
     */
    public void singleLocation(Activity activity, boolean hasNetwork, ISingleLocationCallback locationCallback) {
        //先移除订阅
        removeOnceLocationCallback();

        // A new handler is created for each request, since the reset above always discards the
        // previous one.
        if (null == timeoutHandler)
            timeoutHandler = new LocationHandler(Looper.getMainLooper());

        this.activity = activity;
        this.callback = locationCallback;
        if (!hasLocationPermission(activity)) {
            if (callback != null) {
                callback.locationFail(new Exception("lack " + Manifest.permission.ACCESS_FINE_LOCATION + " permission"), 10001);
            }
            return;
        }

        // With location services off, this fails at once with 10002 instead of waiting out the
        // timeout.
        if (!GPSUtil.haveOpenLocationService(activity)) {
            if (callback != null) {
                callback.locationFail(new Exception("please open gps"), 10002);
            }
            return;
        }

        if (locationClient == null)
            locationClient = LocationServices.getFusedLocationProviderClient(activity);

        if (this.locationCallback == null) {
            //初始化定位回调
            this.locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    super.onLocationResult(result);

                    // Cancelled first so the timeout cannot deliver a second result after this
                    // one.
                    if (null != timeoutHandler)
                        timeoutHandler.removeMessages(1);

                    LogUtil.getInstance().e("location_google", "continuousPositioning -----> onLocationResult");
                    Location lastLocation = result.getLastLocation();

                    // Unsubscribing after the first batch is what makes this a single fix. It also
                    // clears this callback, so the next request builds a new one.
                    stopLocationUpdates();
                    if (null != lastLocation) {
                        if (callback != null) {
                            callback.locationSuccess(lastLocation);
                        }
                    } else {
                        if (callback != null) {
                            callback.locationFail(new Exception("location is null"), 30008);
                        }
                    }
                }
            };
        }

        // Built only after the checks pass, using the current interval values.
        locationRequest = createLocationRequest();
        //开始更新定位
        startLocationUpdates();
    }
}
