/*
 * Samples the LocationProvider's current fix every 4.5 seconds on the main thread and feeds it
 * into a LocationCache, so a filtered trail builds up between reads. collectLocations takes one
 * sample and arms a delayed message whose handler calls collectLocations again, which makes the
 * loop reschedule itself. cancelCollect breaks the loop; stopCollect also empties the cache, and
 * restartCollect empties it, samples and re-arms. takeLocationStrings drains the trail. onDestroy
 * drops the handler and cache, after which the loop cannot be started again.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import location.LocationProvider
import app.util5.Logger
import app.util.NumberUtils

class LocationColControl : DefaultLifecycleObserver {
    val collectMsgWhat = 1
    /**
     * sendEmptyMessageDelayed reads this as milliseconds, so 4500 is 4.5 seconds between samples.
     */
    val collectMsgWhatDelayMinutes = 4500L
    var handler: Handler? = null
    var locationCache: LocationCache? = LocationCache()

    init {
        // Bound to the main looper, so every sample and reschedule runs on the UI thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                collectLocations()
            }
        }
    }

    /**
     * 停止
     */
    fun stopCollect() {
        handler?.removeMessages(collectMsgWhat)
        locationCache?.clearCache()
    }

    /**
     * 获取位置缓存信息
     */
    fun takeLocationStrings(): MutableList<String> {
        val list = locationCache?.drainLocationStrings() ?: mutableListOf()
        // If nothing is cached, for example before the first sample or right after a drain, the
        // provider's current fix is returned alone. If that fix is also null, the list stays
        // empty.
        if(list.isEmpty()){
            LocationProvider.getInstance().location?.let {
                val locStr = "${
                    NumberUtils.formatSevenDecimals(it.latitude)
                },${NumberUtils.formatSevenDecimals(it.longitude)}"
                list.add(locStr)
            }
        }
        return list
    }

    fun collectLocations() {
        Logger.logTagged("request_col", "goOnColLocations --------------------->")
        locationCache?.cacheLocation(LocationProvider.getInstance().location)
        // Removing the pending message first keeps at most one collect message queued, so repeated
        // calls do not start parallel loops.
        handler?.removeMessages(collectMsgWhat)
        handler?.sendEmptyMessageDelayed(collectMsgWhat, collectMsgWhatDelayMinutes)
    }

    fun restartCollect() {
        stopCollect()
        locationCache?.cacheLocation(LocationProvider.getInstance().location)
        handler?.removeMessages(collectMsgWhat)
        handler?.sendEmptyMessageDelayed(collectMsgWhat, collectMsgWhatDelayMinutes)
    }

    fun cancelCollect() {
        handler?.removeMessages(collectMsgWhat)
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
        // Passing null removes every pending message for this handler, so no sample runs after the
        // owner is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        locationCache?.clearCache()
        locationCache = null
    }
}
