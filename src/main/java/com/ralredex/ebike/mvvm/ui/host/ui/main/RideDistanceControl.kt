package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralredex.ebike.base.BaseActivity
import app.common.ShareEventHelper
import geo.DistanceCalculator
import app.util5.Logger
import location.LocationProvider
import config2.UserInfoCache
import app.storage2.PrefsStore

class RideDistanceControl(var activity: BaseActivity? = null) : DefaultLifecycleObserver {

    private var handler: Handler? = null

    /**
     * 行程里程
     */
    private var distance = 0

    private val tickMessageWhat = 1001
    private fun initHandler() {
        // Dropping the previous handler first clears its pending ticks, so a repeated init never
        // leaves two loops running.
        releaseHandler()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleTick(msg)
            }
        }
    }

    private fun handleTick(msg: Message) {
        if (msg.what != tickMessageWhat) {
            return
        }
        updateDistance()
        // The tick reschedules itself, so it keeps repeating every 10 s until stopDistanceTracking
        // or releaseHandler removes it.
        scheduleNextTick()
        Logger.logTagged("request_ride", "handlerMsg --------------------->${distance}")
    }

    fun scheduleNextTick() {
        // Removing any pending tick first keeps at most one tick queued, however often this is
        // called.
        handler?.removeMessages(tickMessageWhat)
        handler?.sendEmptyMessageDelayed(tickMessageWhat, 10000)
    }

    fun updateDistance() {
        val currentActivity = activity ?: return
        val cur = LocationProvider.getInstance().getCurrentLocation()
        val lastJw = PrefsStore.getInstance().getLastCalculateLocation(currentActivity)
        val currentValue = lastJw.orEmpty()
        // With no stored point, this tick only stores the current fix as the start of the next leg
        // and leaves the distance unchanged.
        if (TextUtils.isEmpty(currentValue)) {
            if (cur != null) {
                PrefsStore.getInstance().setLastCalculateLocation(currentActivity, "${cur.latitude},${cur.longitude}")
            }
            publishDistance(distance)
            return
        }

        // The stored point has the form "lat,lon". A value without a comma, or with text that is
        // not a number, throws here.
        val ll = currentValue.split(",")
        val distance1 = ll[0].toDouble()
        val jingDu1 = ll[1].toDouble()
        if (cur != null) {
            val distance2 = cur.latitude
            val jingDu2 = cur.longitude
            // Each tick adds at most 50 for the leg since the stored point, and the fraction is
            // dropped, so 12.9 adds 12 and 80 adds 50.
            val tmpDistance = DistanceCalculator.calculateDistance(distance1, jingDu1, distance2, jingDu2)
            //这里最大做限制
            distance += (if (tmpDistance > 50.0) 50.0 else tmpDistance).toInt()
            PrefsStore.getInstance().setRidingDistance(currentActivity, distance)
            PrefsStore.getInstance().setLastCalculateLocation(currentActivity, "$distance2,$jingDu2")
        }

        publishDistance(distance)
    }


    /**
     * 初始化里程计算
     */
    fun init(lifecycleOwner: LifecycleOwner?) {
        Logger.logTagged("request_ride", "initControl --------------------->$distance")
        distance = 0
        initHandler()
        registerLifecycle(lifecycleOwner?.lifecycle)
    }

    /**
     * 根据行程起点位置计算当前里程
     */
    fun calculateFromStartLocation(tripStartLocation: String) {
        val cur = LocationProvider.getInstance().getCurrentLocation()

        if (!TextUtils.isEmpty(tripStartLocation)) {
            val latLngs = tripStartLocation.split(",")
            val distance1 = latLngs[0].toDouble()
            val jingDu1 = latLngs[1].toDouble()
            if (cur != null) {
                val distance2 = cur.latitude
                val jingDu2 = cur.longitude
                distance = DistanceCalculator.calculateDistance(distance1, jingDu1, distance2, jingDu2).toInt()
                PrefsStore.getInstance().setRidingDistance(activity, distance)
                PrefsStore.getInstance().setLastCalculateLocation(activity, "$distance2,$jingDu2")
            } else {
                // Without a fix, the trip start becomes the stored point, so the next tick
                // measures from it.
                PrefsStore.getInstance().setLastCalculateLocation(activity, "$distance1,$jingDu1")
            }
        } else {
            if (cur != null) {
                PrefsStore.getInstance().setLastCalculateLocation(activity, "${cur.latitude},${cur.longitude}")
            }
        }
        publishDistance(distance)
    }

    fun calculateWithBaseDistance(lastDistance: Int) {
        val cur = LocationProvider.getInstance().getCurrentLocation()
        val lastJw = PrefsStore.getInstance().getLastCalculateLocation(activity)
        val currentValue = lastJw.orEmpty()
        if (TextUtils.isEmpty(currentValue)) {
            distance = lastDistance
            if (cur != null) {
                PrefsStore.getInstance().setLastCalculateLocation(activity, "${cur.latitude},${cur.longitude}")
            }
        } else {
            val latLngs = currentValue.split(",")
            val distance1 = latLngs[0].toDouble()
            val jingDu1 = latLngs[1].toDouble()
            if (cur != null) {
                val distance2 = cur.latitude
                val jingDu2 = cur.longitude
                // The base plus the leg since the stored point; unlike a tick, this leg is not
                // capped at 50.
                distance = (lastDistance + DistanceCalculator.calculateDistance(distance1, jingDu1, distance2, jingDu2)).toInt()
                PrefsStore.getInstance().setRidingDistance(activity, distance)
                PrefsStore.getInstance().setLastCalculateLocation(activity, "$distance2,$jingDu2")
            } else {
                // Without a fix, the stored point is left as it was, so the next tick covers the
                // whole gap.
                distance = lastDistance
            }
        }
        publishDistance(distance)
    }

    /**
     * 恢复行程里程
     * @param tripStartLocation 行程起点位置字符串，格式：纬度,经度
     */
    fun resumeDistance(tripStartLocation: String?) {
        val currentActivity = activity ?: return
        val lastDistance = PrefsStore.getInstance().getRidingDistance(currentActivity)
        // A stored distance of 0 or less counts as no saved progress, so the total is rebuilt as
        // the straight line from the trip start.
        if (lastDistance <= 0) {
            calculateFromStartLocation(tripStartLocation.orEmpty())
            return
        }
        calculateWithBaseDistance(lastDistance)
    }

    fun registerLifecycle(lifecycle: Lifecycle?) {
        lifecycle?.addObserver(this)
    }

    fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun publishDistance(rideDistance: Int) {
        val currentActivity = activity ?: return
        PrefsStore.getInstance().setTripRideDistance(
            currentActivity,
            rideDistance
        )
        ShareEventHelper.onRideDistanceChanged(currentActivity, rideDistance)
    }

    fun startDistanceTracking() {
        // The first tick fires 10 s later. If init has not created the handler, nothing is
        // scheduled.
        scheduleNextTick()
        // Reset first so resumeDistance rebuilds the total from stored values rather than a
        // leftover in-memory count.
        distance = 0
        resumeDistance(UserInfoCache.getInstance().tripStartLocation)
        Logger.logTagged("request_ride", "startCalculateDistance --------------------->$distance")
    }

    fun stopDistanceTracking() {
        handler?.removeMessages(tickMessageWhat)
        // Only pending ticks are removed. The handler and distance stay, so tracking can start
        // again.
        Logger.logTagged("request_ride", "stopCalculate --------------------->$distance")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        distance = 0
        owner.lifecycle.removeObserver(this)
        releaseHandler()
        // Cleared last, so any later update or publish returns early.
        activity = null
    }
}
