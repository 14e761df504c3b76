/*
 * Drives a walk's live timer, distance and speed from a main-thread Handler that reposts itself
 * every second, pushing formatted values to a WalkModeView. The tick, restoreWalk and the location
 * methods share state: startTime anchors the clock, pauseDuration is subtracted from it, and
 * lastLocation holds the "lat,lng" point that the next distance step is measured from. restoreWalk
 * loads a saved walk and starts ticking only for status 0. On ticks where elapsed seconds are a
 * multiple of five, the current fix is compared with the anchor and the gap is added to distance.
 * onDestroy stops the handler permanently.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.walk.WalkModeView
import com.google.gson.Gson
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import app.util4.DateTimeUtils
import geo.DistanceCalculator
import location.LocationProvider
import app.util.NumberUtils

/**
 * 步行模式控制器：计时并累计距离与速度
 */
class ModeControl : DefaultLifecycleObserver {
    /**
     * Single message code for the tick, so removeMessages cancels exactly the pending tick.
     */
    private val what: Int = 1
    private val intervalMillis: Long = 1000 //1000ms/秒

    /**
     * Nulled in onDestroy; every view call is null-safe, so later ticks update nothing.
     */
    private var walkView: WalkModeView? = null


    private var handler: Handler? = null

    private var startTime: Long = 0
    /**
     * Active seconds from the saved walk, used to rebuild a missing startTime and shown directly
     * for statuses other than 0.
     */
    private var duration: Int = 0
    /**
     * Paused seconds, subtracted from the wall-clock span in getElapsedSeconds.
     */
    private var pauseDuration: Int = 0
    private var distance: Double = 0.0
    /**
     * Empty means no anchor yet; otherwise "lat,lng" text that accumulateDistance parses.
     */
    private var lastLocation: String = ""

    init {
        // Bound to the main looper, so handleMessage and every view callback from the tick run on
        // the UI thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                updateWalkState()
            }
        }

    }

    private fun updateWalkState() {
        // A missing start is rebuilt by backdating now by active plus paused seconds, e.g.
        // duration 60 and pauseDuration 20 give now minus 80000 ms, so elapsed comes out at 60.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis() - (duration + pauseDuration) * 1000L
        }
        val elapsed = getElapsedSeconds()
        walkView?.onTimeUpdated(DateTimeUtils.formatDuration(elapsed))
        // Time updates every tick; location, distance and speed only when elapsed is a multiple of
        // five.
        if (elapsed % 5 == 0) {
            updateLastLocation()
            walkView?.onDistanceUpdated(distance)
            walkView?.onSpeedUpdated(formatSpeed(elapsed, distance))
        }

        // Removing before posting keeps at most one tick pending even if scheduleTick was also
        // called.
        handler?.removeMessages(what)
        handler?.sendEmptyMessageDelayed(what, intervalMillis)
    }

    private fun initStartLocation(walkLastLoc: String?) {
        // A saved start point becomes the first anchor; a current fix is measured from it without
        // the step cap, and without a fix the start point itself is kept.
        val startLoc = if (walkLastLoc.isNullOrEmpty()) null else walkLastLoc
        startLoc?.let {
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.let {
                accumulateDistance(startLoc, it)
            } ?: run {
                walkView?.onLocationUpdated(startLoc)
                lastLocation = startLoc
            }
        } ?: run {
            // No saved start: the current fix, if any, becomes the anchor without adding distance.
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.let {
                val loc = "${it.latitude},${it.longitude}"

                walkView?.onLocationUpdated(loc)
                lastLocation = loc
            }
        }
    }


    /**
     * lastLocation must be "lat,lng"; text without a comma or with non-numeric parts throws while
     * parsing.
     */
    fun accumulateDistance(lastLocation: String, currentLocation: Location, limitMaxDis: Boolean = false) {
        val pair = lastLocation.split(",")
        val lastLat = pair[0].toDouble()
        val lastLng = pair[1].toDouble()
        // A fix counts only with accuracy of 50 or less and a step of at least 6; rejected fixes
        // leave the anchor in place, so small moves add up against the same point until they reach
        // 6.
        val accurate = currentLocation.accuracy <= 50

        val dis = DistanceCalculator.calculateDistance(
            lastLat,
            lastLng,
            currentLocation.latitude,
            currentLocation.longitude
        )
        if (accurate && dis >= 6) {
            // With limitMaxDis a single step is capped, e.g. a 35 step adds 20 while a 12 step
            // adds 12.
            distance += if (limitMaxDis && dis >= 20) {
                20.0
            } else {
                dis
            }
            val loc = "${currentLocation.latitude},${currentLocation.longitude}"

            walkView?.onLocationUpdated(loc)
            // Qualified with this because the parameter of the same name shadows the field.
            this.lastLocation = loc
        }
    }

    /**
     * Tick-time variant with the step cap on; with no anchor it only sets one from the current
     * fix.
     */
    fun updateLastLocation() {
        val walkLastLoc = if (lastLocation.isEmpty()) null else lastLocation
        if (walkLastLoc != null) {
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.run {
                accumulateDistance(walkLastLoc, this, true)
            }
        } else {
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.let {
                val loc = "${it.latitude},${it.longitude}"

                walkView?.onLocationUpdated(loc)
                lastLocation = loc
            }
        }
    }

    fun getElapsedSeconds(): Int {
        val millis = System.currentTimeMillis() - startTime
        // Partial seconds round up, e.g. 10500 ms counts as 11; with 3 paused seconds the result
        // is 8.
        val dura = (millis / 1000).toInt() + if (millis % 1000 > 0) 1 else 0
        return dura - pauseDuration
    }

    /**
     * Average over the whole elapsed time, e.g. 600 over 300 seconds gives 2 times 3.6 = 7.20;
     * zero or negative time returns 0.00 instead of dividing.
     */
    fun formatSpeed(dura: Int, dis: Double): String {
        if (dura <= 0) {
            return "0.00"
        }
        //m/s => km/h  unit: m/s => km/h :  distance/time * 3.6
        return NumberUtils.format((dis / dura) * 3.6, "0.00")
    }

    /**
     * Same as updateLastLocation but without the cap, so the whole gap since the saved anchor is
     * counted once on restore.
     */
    fun restoreLastLocation() {
        val walkLastLoc = if (lastLocation.isEmpty()) null else lastLocation
        if (walkLastLoc != null) {
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.run {
                accumulateDistance(walkLastLoc, this)
            }
        } else {
            val location = LocationProvider.getInstance().getCurrentLocation()
            location?.let {
                val loc = "${it.latitude},${it.longitude}"

                walkView?.onLocationUpdated(loc)
                lastLocation = loc
            }
        }
    }

    fun setLastLocation(lastLocation: String) {
        this.lastLocation = lastLocation
    }

    fun setWalkView(walkView: WalkModeView?) {
        this.walkView = walkView
    }

    /**
     * Schedules one tick a second from now, replacing any pending one; each tick then reposts
     * itself.
     */
    fun scheduleTick() {
        handler?.removeMessages(what)
        handler?.sendEmptyMessageDelayed(what, intervalMillis)
    }

    fun restoreWalk(walkDetail: WalkDetailBean) {
        // Cancels any pending tick; only the status 0 branch schedules a new one, so other
        // statuses leave the clock stopped.
        cancelTick()

        duration = walkDetail.duration
        pauseDuration = walkDetail.pauseDuration
        startTime = walkDetail.startTime
        distance = walkDetail.distance
        when (walkDetail.status) {
            0 -> {
                val elapsed = getElapsedSeconds()
                walkView?.onTimeUpdated(DateTimeUtils.formatDuration(elapsed))
                // Zero or negative distance means no step was recorded yet, so the saved start
                // location seeds the anchor instead of the last point.
                if (distance <= 0) {
                    distance = 0.0
                    initStartLocation(walkDetail.startLocation)
                } else {
                    restoreLastLocation()
                }
                walkView?.onDistanceUpdated(distance)
                walkView?.onSpeedUpdated(formatSpeed(elapsed, distance))
                scheduleTick()
            }

            else -> {
                // Other statuses clear the anchor and show the stored duration instead of a live
                // clock.
                setLastLocation("")
                walkView?.onLocationUpdated("")

                walkView?.onTimeUpdated(DateTimeUtils.formatDuration(duration))
                walkView?.onDistanceUpdated(distance)
                walkView?.onSpeedUpdated(formatSpeed(duration, distance))
                // Status 10 also sends the whole bean as Gson JSON to onTripDetailLoaded.
                if (walkDetail.status == 10) {
                    walkView?.let {
                        val geoJson = Gson().toJson(walkDetail)
                        it.onTripDetailLoaded(geoJson)
                    }
                }
            }
        }
    }

    /**
     * Only removes the pending tick; state is kept, so scheduleTick resumes from it.
     */
    fun cancelTick() {
        handler?.removeMessages(what)
    }


    /**
    * Lifecycle Methods
    */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        walkView = null
        // Clears every pending message and drops the handler, so later scheduleTick or cancelTick
        // calls do nothing.
        handler?.removeCallbacksAndMessages(null)
        handler = null;
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
