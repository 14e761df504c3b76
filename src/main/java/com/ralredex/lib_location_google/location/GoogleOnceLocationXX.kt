/*
 * Gets one location fix from the fused provider by reporting the first update that carries a
 * location, with a ten second timeout on the main looper as a fallback. singleLocation resets the
 * shared singleton, checks permission and location service, posts the timeout and starts high
 * accuracy updates every two seconds. The first update, the timeout or a start failure each stop
 * updates, cancel the timer and call deliverLocation, whose callbackSent flag lets only the first
 * of them reach the callback.
 */
package com.ralredex.lib_location_google.location

import android.app.Activity
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.ralredex.lib_base.callback.ISingleLocationCallback
import com.ralredex.lib_base.utils.GPSUtil
import com.ralredex.lib_base.utils.LogUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * 谷歌定位-单次定位
 */
class GoogleOnceLocationXX private constructor() {

    private var callback: ISingleLocationCallback? = null
    private var activity: Activity? = null

    private var timeoutHandler: OnceXxTimeoutHandler? = null

    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    private val timeoutMessage = 1
    private val timeoutMillis = 10_000L
    private val intervalMillis = 2_000L
    private val minIntervalMillis = 2_000L

    /**
     * Guards deliverLocation so each session reports once; only clearResource resets it.
     */
    private val callbackSent = AtomicBoolean(false)

    private inner class OnceXxTimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == timeoutMessage) {
                onTimeout()
            }
        }
    }

    private object GoogleSwitchRegionHolder {
        val mGoogleOnceLocationX = GoogleOnceLocationXX()
    }


    /**
     * Any earlier session is torn down before activity is checked, so a null activity also cancels
     * the previous request. Permission and location service failures go straight to the callback
     * with codes 10001 and 10002.
     */
    fun singleLocation(activity: Activity?, startResolutionForResult: Boolean, callback: ISingleLocationCallback?) {
        clearResource()
        activity ?: return
        this.activity = activity
        this.callback = callback
        val looper = Looper.getMainLooper()
        timeoutHandler = OnceXxTimeoutHandler(looper)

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

        timeoutHandler?.removeMessages(timeoutMessage)
        timeoutHandler?.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis)

        val locationRequest = buildRequest()
        locationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Updates are delivered on the calling thread's looper; the timeout handler always uses
        // the main looper.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                handleLocationResult(locationResult)
            }
        }

        //请求定位
        locationClient?.requestLocationUpdates(locationRequest, locationCallback!!, Looper.myLooper())?.addOnSuccessListener(activity, OnSuccessListener<Void> { _: Void? ->
            LogUtil.getInstance().e("lt_google", "单次location -----> 持续定位启动 onSuccess")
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
        // An update without a last location is ignored and leaves updates and the timeout running.
        val location = locationResult?.lastLocation ?: return
        // Stopping updates and the timer before delivering means no second fix or timeout follows
        // the first one.
        stopLocationUpdates()
        cancelTimeout()
        deliverLocation(location)
    }

    private fun onTimeout() {
        stopLocationUpdates()
        cancelTimeout()
        // On timeout the fallback comes from GPSUtil.getLocationByAndroidApi; a null result
        // becomes a 30008 failure.
        deliverLocation(GPSUtil.getLocationByAndroidApi(activity))
    }

    private fun cancelTimeout() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    /**
     * 定位失败
     */
    private fun onLocationError(e: Exception) {
        stopLocationUpdates()
        cancelTimeout()
        deliverLocation(GPSUtil.getLocationByAndroidApi(activity))
    }

    private fun stopLocationUpdates() {
        if (locationCallback != null) {
            locationClient?.removeLocationUpdates(locationCallback!!)
        }
        locationClient = null
        locationCallback = null
    }

    private fun deliverLocation(location: Location?) {
        // compareAndSet lets exactly the first caller per session through; later calls return
        // without touching the callback.
        if (!callbackSent.compareAndSet(false, true)) {
            return
        }
        if (location != null) {
            callback?.locationSuccess(location)
        } else {
            callback?.locationFail(Exception("location fail"), 30008)
        }
    }

    /**
     * Also the public way to cancel a pending request: the callback is cleared, so nothing is
     * reported afterwards.
     */
    fun clearResource() {
        stopLocationUpdates()
        cancelTimeout()
        callback = null
        activity = null
        callbackSent.set(false)
    }

    companion object {
        @JvmStatic
        fun getInstance(): GoogleOnceLocationXX = GoogleSwitchRegionHolder.mGoogleOnceLocationX
    }
}
