/*
 * Gets one location fix from the fused provider: the most accurate of the first three updates, or
 * the best so far when a ten second main-looper timeout fires. singleLocation resets the shared
 * singleton, checks permission and location service, then starts the timeout and high accuracy
 * updates. Each update goes through handleLocationResult, and either the third update or the
 * timeout stops updates and passes the best fix to deliverLocation. finished lets only one of
 * those paths close the session, and callbackSent lets the callback fire only once.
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
class GoogleOnceLocationX private constructor() {

    private var callback: ISingleLocationCallback? = null
    private var activity: Activity? = null

    private var timeoutHandler: OnceTimeoutHandler? = null

    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Counts fixes received this session; only the first maxUpdates of them can become
     * bestLocation, and onTimeout pushes the count past that limit.
     */
    private var updateCount = 0
    private var bestLocation: Location? = null

    private val timeoutMessage = 1
    private val timeoutMillis = 10_000L
    private val intervalMillis = 2_000L
    private val minIntervalMillis = 2_000L
    private val maxUpdates = 3

    /**
     * callbackSent allows one deliverLocation per session; finished marks that the third update or
     * the timeout has already closed the session. clearResource resets both.
     */
    private val callbackSent = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)

    private inner class OnceTimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == timeoutMessage) {
                onTimeout()
            }
        }
    }

    private object GoogleSwitchRegionHolder {
        val mGoogleOnceLocationX = GoogleOnceLocationX()
    }

    /**
     * Any earlier session is torn down first, even when activity is null. Permission and location
     * service failures go straight to the callback with codes 10001 and 10002, and no timeout is
     * posted for them.
     */
    fun singleLocation(activity: Activity?, startResolutionForResult: Boolean, callback: ISingleLocationCallback?) {
        clearResource()
        activity ?: return
        this.activity = activity
        this.callback = callback
        val looper = Looper.getMainLooper()
        timeoutHandler = OnceTimeoutHandler(looper)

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
        // Updates arrive on the calling thread's looper while the timeout runs on the main looper,
        // so calling from the main thread keeps both on one thread.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                handleLocationResult(locationResult)
            }
        }

        //请求定位
        locationClient?.requestLocationUpdates(locationRequest, locationCallback!!, Looper.myLooper())?.addOnSuccessListener(activity, OnSuccessListener<Void> { _: Void? ->
            LogUtil.getInstance().e("location_google", "单次location ---> 持续定位启动 onSuccess")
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
        // compareAndSet(false, false) changes nothing and succeeds only while finished is false,
        // so updates queued after the session closed are dropped.
        if (!finished.compareAndSet(false, false)) {
            return
        }
        val location = locationResult?.lastLocation ?: return

        // Example: accuracies of 20, 15 and 18 metres arriving in time order give 20 as the first
        // best, 15 replaces it, 18 is rejected, and the third update delivers the 15 metre fix.
        updateCount++
        if (updateCount <= maxUpdates && isBetterLocation(location, bestLocation)) {
            bestLocation = location
        }

        if (updateCount >= maxUpdates && finished.compareAndSet(false, true)) {
            stopLocationUpdates()
            cancelTimeout()
            deliverBestLocation(bestLocation)
        }
    }

    private fun isBetterLocation(newLocation: Location, currentBest: Location?): Boolean {
        if (currentBest == null) {
            return true
        }
        // A fix wins only if it is no older and its accuracy radius is no larger; a newer but less
        // accurate fix is rejected.
        val timeDelta = newLocation.elapsedRealtimeNanos - currentBest.elapsedRealtimeNanos
        val accuracyDelta = newLocation.accuracy - currentBest.accuracy
        return timeDelta >= 0 && accuracyDelta <= 0
    }

    private fun deliverBestLocation(location: Location?) {
        if (location != null) {
            deliverLocation(location)
        } else {
            // With no fix gathered, GPSUtil.getLocationByAndroidApi supplies the location; a null
            // from it becomes a 30008 failure in deliverLocation.
            deliverLocation(GPSUtil.getLocationByAndroidApi(activity))
        }
    }

    private fun onTimeout() {
        if (!finished.compareAndSet(false, true)) {
            return
        }
        // Raising the count past maxUpdates keeps late updates from replacing bestLocation.
        updateCount = maxUpdates + 1
        stopLocationUpdates()
        cancelTimeout()
        deliverBestLocation(bestLocation)
    }

    private fun cancelTimeout() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    /**
     * 定位失败
     */
    private fun onLocationError(e: Exception) {
        // Does not set finished; callbackSent still limits the session to one callback.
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
        if (!callbackSent.compareAndSet(false, true)) {
            return
        }
        if (location != null) {
            callback?.locationSuccess(location)
        } else {
            callback?.locationFail(Exception("location fail"), 30008)
        }
    }

    fun clearResource() {
        stopLocationUpdates()
        cancelTimeout()
        callback = null
        activity = null
        bestLocation = null
        updateCount = 0
        callbackSent.set(false)
        finished.set(false)
    }

    companion object {
        @JvmStatic
        fun getInstance(): GoogleOnceLocationX = GoogleSwitchRegionHolder.mGoogleOnceLocationX
    }
}
