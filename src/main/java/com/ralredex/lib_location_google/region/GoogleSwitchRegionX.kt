/*
 * Fetches one location fix for a caller from the fused location provider, falling back to the
 * platform location API when that fails. getLocation first resets all state, then checks
 * permission and the location service, arms a ten-second timeout on a main-looper handler and
 * starts high-accuracy updates. The first update, the timeout or a start failure then stops the
 * updates, clears the handler and reports to the listener. The update and timeout paths both claim
 * resultDelivered with compareAndSet, so at most one of them reports per request. Callers share
 * the single instance returned by getInstance.
 */
package com.ralredex.lib_location_google.region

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
import com.ralredex.lib_base.callback.ILocationCallback
import com.ralredex.lib_base.config.LastKnowLocation
import com.ralredex.lib_base.utils.GPSUtil
import com.ralredex.lib_base.utils.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

class GoogleSwitchRegionX {
    private var callback: ILocationCallback? = null
    private var activity: Activity? = null
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var handler: Handler? = null
    /**
     * Message what value for the timeout; TimeoutHandler ignores messages with any other value.
     */
    private val timeoutMessageId: Int = 1
    /**
     * 10,000 ms after updates start, the timeout falls back to the platform location.
     */
    private val timeoutMillis: Long = 1000 * 10
    private val intervalMillis: Long = 1000 * 2
    private val minIntervalMillis: Long = 1000 * 2
    /**
     * Claimed by whichever of the update callback or the timeout wins; only clearResource resets
     * it, which getLocation calls at the start of each request.
     */
    private val resultDelivered: AtomicBoolean = AtomicBoolean(false)

    private constructor()

    /**
     * Holder object, so the instance is created on the first getInstance call.
     */
    private object GoogleSwitchRegionHolder {
        val mGoogleSwitchRegion: GoogleSwitchRegionX = GoogleSwitchRegionX()
    }

    companion object {
        @JvmStatic
        fun getInstance(): GoogleSwitchRegionX {
            return GoogleSwitchRegionHolder.mGoogleSwitchRegion
        }
    }

    //定位请求配置
    private fun createLocationRequest(): LocationRequest {
        // Asks for an update every 2,000 ms, but only the first result is ever used.
        return LocationRequest.Builder(intervalMillis)
            .setIntervalMillis(intervalMillis)
            .setMinUpdateIntervalMillis(minIntervalMillis)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
    }

    /**
     * getLocation calls this first, which detaches the previous request's updates, timeout and
     * listener before new ones are set.
     */
    fun clearResource() {
        stopLocationUpdates()
        removeHandlerCallbacks()
        callback = null
        activity = null
        resultDelivered.set(false)
    }

    /**
     * With no platform fix, the listener gets getLocationFail with a null first argument.
     */
    private fun deliverSystemLocation() {
        val systemLocation = GPSUtil.getLocationByAndroidApi(activity)
        val cb = callback
        if (systemLocation != null) {
            LogUtil.getInstance().e(
                "region_google",
                "区域检查 location ----------> 原生定位：${systemLocation.latitude} ," +
                        "${systemLocation.longitude}",
            )
            // Caches the fix in LastKnowLocation before notifying the listener.
            LastKnowLocation.getInstance().lastLocation = systemLocation
            cb?.getLocationSuccess(
                systemLocation.latitude,
                systemLocation.longitude,
            )
        } else {
            cb?.getLocationFail(null, "")
        }
    }

    private fun deliverLocation(location: Location) {
        LogUtil.getInstance().e(
            "region_google",
            "区域检查 location ----------> 持续定位：${location.latitude} ," +
                    "${location.longitude}",
        )
        LastKnowLocation.getInstance().lastLocation = location
        callback?.getLocationSuccess(
            location.latitude,
            location.longitude,
        )
    }

    fun getLocation(activity: Activity?, listener: ILocationCallback?) {
        clearResource()
        // With a null activity, only clearResource runs and the listener is never called.
        activity?.run {
            LogUtil.getInstance().e(
                "region_google",
                "区域检查 location ----------> START",
            )
            this@GoogleSwitchRegionX.activity = this
            this@GoogleSwitchRegionX.callback = listener
            // The handler is created before the checks, so an early return leaves it set but with
            // no pending message.
            handler = TimeoutHandler(Looper.getMainLooper())

            if (!GPSUtil.checkLocationPermission(this)) {
                callback?.lockPermission()
                return
            }

            if (!GPSUtil.haveOpenLocationService(this)) {
                callback?.openGps()
                return
            }

            handler?.removeMessages(timeoutMessageId)
            // Removing first keeps a single pending timeout, which fires 10,000 ms later on the
            // main looper.
            handler?.sendEmptyMessageDelayed(timeoutMessageId, timeoutMillis)

            val locationRequest = createLocationRequest()
            locationClient = LocationServices.getFusedLocationProviderClient(this)
            // This local callback shadows the listener field for the rest of the block.
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the first update gets through; any later ones that arrive before
                    // removeLocationUpdates takes effect are dropped.
                    if (resultDelivered.compareAndSet(false, true)) {
                        onLocationResult2(locationResult)
                    }
                }
            }
            locationCallback = callback
            // Updates arrive on the calling thread's looper, while the timeout runs on the main
            // looper, hence the atomic flag.
            locationClient?.requestLocationUpdates(locationRequest, callback, Looper.myLooper())
                ?.addOnSuccessListener(this, SuccessLogCallback)
                ?.addOnFailureListener(this) { e -> onLocationFailure(e) }
        }
    }

    /**
     * With no lastLocation in the result, it falls back to the platform API.
     */
    private fun onLocationResult2(
        locationResult: LocationResult?,
    ) {
        stopLocationUpdates()
        removeHandlerCallbacks()
        (locationResult?.lastLocation)
            ?.apply {
                deliverLocation(this)
            }
            ?: deliverSystemLocation()
    }

    private fun onTimeout() {
        LogUtil.getInstance().e("region_google", "区域检查 location ------------->定位超时")
        stopLocationUpdates()
        removeHandlerCallbacks()
        deliverSystemLocation()
    }

    private fun removeHandlerCallbacks() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * This path does not check resultDelivered.
     */
    private fun onLocationFailure(e: Exception) {
        LogUtil.getInstance().e(
            "region_google",
            "区域检查 location ----------> 持续定位启动 onFailure：$e",
        )
        stopLocationUpdates()
        removeHandlerCallbacks()
        deliverSystemLocation()
    }

    private object SuccessLogCallback : (Void?) -> Unit {
        override fun invoke(p1: Void?) {
            LogUtil.getInstance().e(
                "region_google",
                "区域检查 location ----------> 持续定位启动 onSuccess",
            )
        }
    }

    //停止定位监听
    private fun stopLocationUpdates() {
        // Removal needs both the client and the callback; clearing them afterwards makes further
        // calls do nothing.
        locationCallback?.let { callback ->
            locationClient?.removeLocationUpdates(callback)
        }
        locationClient = null
        locationCallback = null
    }

    private inner class TimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // The check fails once an update has claimed the flag, so the timeout does nothing.
            if (msg.what == timeoutMessageId && resultDelivered.compareAndSet(false, true)) {
                onTimeout()
            }
        }
    }
}
