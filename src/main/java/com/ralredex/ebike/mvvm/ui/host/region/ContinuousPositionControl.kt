/*
 * Starts continuous location updates for the held activity on resume, writes each non-null fix
 * into the shared LocationProvider and posts it as a shared location event, and stops positioning
 * on destroy. The located flag ties these steps together: onResume only starts a request while no
 * fix has arrived yet. release clears the flag along with the activity reference, so after release
 * requestLocation returns without doing anything.
 */
package com.ralredex.ebike.mvvm.ui.host.region

import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback2.LocationCallback2
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.lib_base.service.location.LocationServiceManager
import app.common.ShareEventHelper
import location.LocationProvider
import app.util5.Logger

class ContinuousPositionControl(var mTempActivity: BaseActivity? = null) : DefaultLifecycleObserver {


    /**
     * Set by the first non-null fix; later resumes skip requestLocation while it stays true.
     */
    var located = false

    /**
     * 释放资源
     */
    fun release() {
        // Positioning is stopped first; any fix still delivered afterwards is dropped by
        // onLocationReceived because mTempActivity is then null.
        LocationServiceManager.getInstance().stopContinuousPositioning()
        located = false
        mTempActivity = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!located) {
            //持续定位
            requestLocation()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    private fun requestLocation() {
        // Without an activity nothing is requested, so located stays false and the next onResume
        // tries again.
        if (mTempActivity == null) {
            return
        }

        LocationServiceManager.getInstance().moreTimeLocationBySdk(
            mTempActivity,
            false,
            object : LocationCallback2 {
                override fun onLocationChanged(location: Location?) {
                    onLocationReceived(location)
                }

                override fun onLocationError(e: Exception?, errorCode: Int) {
                    logLocationError(e, errorCode)
                }
            })
    }

    private fun logLocationError(e: Exception?, errorCode: Int) {
        Logger.logTagged(
                "location",
                "持续定位失败 ---------->  errorCode = $errorCode ; e = ${e?.message}"
            )
    }

    private fun onLocationReceived(location: Location?) {
        mTempActivity?.let {
            // The log line is written even for a null location (it prints null coordinates), but
            // only a non-null fix sets located or is published.
            Logger.logTagged("location", "持续定位成功 ----------> ${location?.latitude},${location?.longitude}")
            if (location != null) {
                located = true
                LocationProvider.getInstance().updateLocation(location)
                ShareEventHelper.postLocation(it, location)
            }
        }
    }
}
