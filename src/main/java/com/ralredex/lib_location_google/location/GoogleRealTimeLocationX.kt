/*
 * Streams location fixes from the fused provider to a callback until stopped.
 * continuousPositioning replaces any running session, checks permission and location service, then
 * requests high accuracy updates every five seconds, no faster than every two. Each update's last
 * location is passed to locationSuccess. A failure to start updates stops them and reports code
 * 30009, and stopContinuousPositioning ends the session and drops the callback. One instance is
 * shared through getInstance.
 */
package com.ralredex.lib_location_google.location

import android.app.Activity
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.ralredex.lib_base.callback.IMoreTimeLocationCallback
import com.ralredex.lib_base.utils.GPSUtil
import com.ralredex.lib_base.utils.LogUtil
import kotlin.jvm.JvmStatic

/**
 * 谷歌定位-实时定位
 */
class GoogleRealTimeLocationX private constructor() {

    private var callback: IMoreTimeLocationCallback? = null
    private var activity: Activity? = null

    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    private val intervalMillis = 5_000L
    private val minIntervalMillis = 2_000L

    /**
     * The nested companion creates INSTANCE when RealTimeHolder is first used, which happens on
     * the first getInstance call.
     */
    private class RealTimeHolder {
        fun getLocation(): GoogleRealTimeLocationX = INSTANCE

        companion object {
            val HOLDER = RealTimeHolder()
            val INSTANCE = GoogleRealTimeLocationX()
        }
    }

    /**
     * The previous session is stopped before the null check, so passing a null activity also ends
     * it. Permission and service failures are reported with codes 10001 and 10002 and leave no
     * updates running.
     */
    fun continuousPositioning(activity: Activity?, startResolutionForResult: Boolean, callback: IMoreTimeLocationCallback?) {
        stopContinuousPositioning()
        activity ?: return
        this.activity = activity
        this.callback = callback

        //检测权限
        if (!GPSUtil.checkLocationPermission(activity)) {
            this.callback?.locationFail(Exception("lack android.permission.ACCESS_FINE_LOCATION permission"), 10001)
            return
        }

        //检测gps service是否开启
        if (!GPSUtil.haveOpenLocationService(activity)) {
            this.callback?.locationFail(Exception("please open gps"), 10002)
            return
        }

        val locationRequest = buildRequest()
        locationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Updates run on the calling thread's looper and continue until stopLocationUpdates
        // removes this callback.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                handleLocationResult(locationResult)
            }
        }

        //请求定位
        locationClient?.requestLocationUpdates(locationRequest, locationCallback!!, Looper.myLooper())?.addOnSuccessListener(activity, OnSuccessListener<Void> { _: Void? ->
            LogUtil.getInstance().e("location_google", "实时location ---> 持续定位启动 onSuccess")
        })?.addOnFailureListener(activity, OnFailureListener { e: Exception ->
            onLocationError(e)
        })
    }

    private fun buildRequest(): LocationRequest {
        return LocationRequest.Builder(intervalMillis)
            .setIntervalMillis(intervalMillis)
            .setMinUpdateIntervalMillis(minIntervalMillis)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
    }

    private fun handleLocationResult(locationResult: LocationResult?) {
        // Results without a last location are skipped; there is no accuracy or count filter, so
        // every fix is forwarded.
        val location = locationResult?.lastLocation ?: return
        callback?.locationSuccess(location)
    }

    /**
     * 定位失败
     */
    private fun onLocationError(e: Exception) {
        stopLocationUpdates()
        callback?.locationFail(e, 30009)
    }

    private fun stopLocationUpdates() {
        if (locationCallback != null) {
            locationClient?.removeLocationUpdates(locationCallback!!)
        }
        locationClient = null
        locationCallback = null
    }

    /**
     * Clearing the callback means any update or failure still arriving afterwards is not reported.
     */
    fun stopContinuousPositioning() {
        stopLocationUpdates()
        callback = null
        activity = null
    }

    companion object {
        @JvmStatic
        fun getInstance(): GoogleRealTimeLocationX = RealTimeHolder.HOLDER.getLocation()
    }
}
