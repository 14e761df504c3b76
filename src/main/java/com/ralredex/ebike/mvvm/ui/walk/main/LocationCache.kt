/*
 * Buffers device locations as a trail and hands it out as "lat,lng" strings with seven decimals.
 * cacheLocation keeps a new fix only if it is accurate enough and far enough from the last kept
 * fix. drainLocationStrings returns the trail and empties the buffer, so each kept point is handed
 * out once.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.location.Location
import geo.DistanceCalculator
import app.util5.Logger
import app.util.NumberUtils

class LocationCache {

    val locations: MutableList<Location> = mutableListOf()


    /**
     * 缓存位置
     */
    fun cacheLocation(location: Location?) {
        if (location == null) {
            return
        }
        // The first fix is kept with no accuracy or distance check, so it may be coarse.
        if (locations.isEmpty()) {
            locations.add(location)
            return
        }
        //精度不大于50米
        val locAccuracy = location.accuracy <= 50
        //每个位置之间的距离不小于10米
        var locInterval = false
        if (locations.isNotEmpty()) {
            val last = locations.last()
            val distance = DistanceCalculator.calculateDistance(
                last.latitude, last.longitude, location.latitude, location.longitude
            )
            locInterval = distance >= 10.0
        }
        // Both tests must pass. A fix with accuracy 30 lying 8 from the last kept point is
        // dropped, and so is one with accuracy 60 at any distance.
        if (locAccuracy && locInterval) {
            Logger.logTagged("request_col", "cacheLocation --------------------->")
            locations.add(location)
        }
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        locations.clear()
    }

    /**
     * 获取缓存的位置信息并清除缓存
     */
    fun drainLocationStrings(): MutableList<String> {
        val list = mutableListOf<String>()
        if (locations.isEmpty()) {
            return list
        }
        for (e in locations) {
            list.add(
                "${
                    NumberUtils.formatSevenDecimals(e.latitude)
                },${NumberUtils.formatSevenDecimals(e.longitude)}"
            )
        }
        clearCache()
        return list
    }

}
