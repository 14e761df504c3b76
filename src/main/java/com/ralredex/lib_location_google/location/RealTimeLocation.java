/*
 * Streams repeated high-accuracy location fixes from the fused location provider to one listener
 * through a shared singleton. continuousPositioning first tears down any earlier subscription. It
 * then stores the activity and listener, checks the fine-location permission, creates the provider
 * client and the Google LocationCallback lazily, and calls startLocationUpdates to register them.
 * Each fix is read from the listener field at delivery time, so whichever listener is stored then
 * receives it. stopContinuousPositioning unregisters the updates and clears the client, Google
 * callback, listener and activity, so the next start rebuilds them.
 */
package com.ralredex.lib_location_google.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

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
import com.ralredex.lib_base.callback.IMoreTimeLocationCallback;
import com.ralredex.lib_base.utils.LogUtil;

public class RealTimeLocation {

    /**
     * Created lazily from the activity and set back to null on stop, so each subscription gets a
     * fresh client.
     */
    public FusedLocationProviderClient locationClient;

    public LocationRequest locationRequest;
    /**
     * Google-side callback registered with the client; separate from the callback field, which
     * holds the caller's listener.
     */
    public LocationCallback locationCallback;

    //更新地图定位间隔
    public long updateInterval = 5 * 1000;
    /**
     * Both values are milliseconds: updates are requested about every 5000 ms but may arrive as
     * often as every 1500 ms. They are read each time createLocationRequest runs, so a change
     * applies from the next start.
     */
    public long fastestInterval = 1500;

    public static class InstanceHolder {

        public static RealTimeLocation getInstance() {
            return InstanceHolder.instance;
        }

        /**
         * Built when InstanceHolder is first loaded, which the JVM does once under its
         * class-initialization lock; the public constructor still allows other instances.
         */
        public static RealTimeLocation instance = new RealTimeLocation();
    }

    public RealTimeLocation() {
    }

    /**
     * 获取定位单例
     */
    public static RealTimeLocation getInstance() {
        return InstanceHolder.getInstance();
    }

    public Activity activity;

    public boolean continuous;

    //回调接口（实时回调）
    public IMoreTimeLocationCallback callback;

    public final boolean hasLocationPermission(Activity activity) {
        int code = PackageManager.PERMISSION_GRANTED;
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == code;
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
     * 实时定位
     *
     * @param CONTINUOUS 是否连续
     */
    public void continuousPositioning(final Activity activity, final boolean CONTINUOUS, IMoreTimeLocationCallback locationCallback) {
        //先移除之前的订阅
        stopContinuousPositioning();

        this.continuous = CONTINUOUS;
        this.activity = activity;
        this.callback = locationCallback;
        // The listener is stored before this check so the 10001 failure reaches it; nothing is
        // registered in that case.
        if (!hasLocationPermission(activity)) {
            if (this.callback != null) {
                this.callback.locationFail(new Exception("lack " + Manifest.permission.ACCESS_FINE_LOCATION + " permission"), 10001);
            }
            return;
        }

        if (locationClient == null)
            locationClient = LocationServices.getFusedLocationProviderClient(activity);

        // Normally rebuilt on each call because the stop above clears it.
        if (this.locationCallback == null) {
            //初始化定位回调
            this.locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    super.onLocationResult(result);
                    LogUtil.getInstance().e("location_more_google", "continuousPositioning -----> onLocationResult");
                    // Only the newest fix of a batch is forwarded; a null fix is dropped without
                    // notifying the listener.
                    Location lastLocation = result.getLastLocation();
                    if (null != callback) {
                        if (null != lastLocation) {
                            if (callback != null) {
                                callback.locationSuccess(lastLocation);
                            }
                        }
                    }
                }
            };
        }

        // Rebuilt on every start so the current interval values take effect.
        locationRequest = createLocationRequest();
        //开始更新定位
        startLocationUpdates();
    }

    /**
     * 开始更新定位
     */
    public final void startLocationUpdates() {
        // A null activity skips this check rather than failing it.
        if (activity != null && !hasLocationPermission(activity)) {
            if (callback != null) {
                callback.locationFail(new Exception("lack " + Manifest.permission.ACCESS_FINE_LOCATION + " permission"), 10001);
            }
            return;
        }

        if (locationClient == null) {
            LogUtil.getInstance().e("location_more_google", "空指针异常 ----------> mLocationProviderClient = null");
            return;
        }

        // Updates are delivered on the looper of the thread calling this method.
        Task<Void> task = locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        //监听结果成功回调
        task.addOnSuccessListener(activity, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.getInstance().e("location_more_google", "startLocation -----> onSuccess");
            }
        });

        //监听结果失败回调
        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtil.getInstance().e("location_more_google", "startLocation -----> onFailure:" + e.toString());

                if (callback != null) {
                    // Registration failures are reported with code 30009, apart from the 10001
                    // permission code.
                    callback.locationFail(e, 30009);
                }
            }
        });
    }

    /**
     * 停止连续订阅
     */
    public void stopContinuousPositioning() {
        //停止连续订阅
        if (locationClient != null && locationCallback != null) {
            LogUtil.getInstance().e("location_more_google", "stopContinuousPositioning -----> more");
            // Clearing both references after removal makes a second stop call skip this block.
            locationClient.removeLocationUpdates(locationCallback);

            locationClient = null;
            locationCallback = null;
        }

        if (callback != null) {
            callback = null;
        }

        if (activity != null) {
            activity = null;
        }

        this.continuous = false;
    }

}
