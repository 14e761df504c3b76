/*
 * Buffers location fixes and turns them into "latitude,longitude" strings. The first fix always
 * goes in; later fixes go in only if their accuracy is 50 or less and their distance from the last
 * kept fix is at least 6. colLocationTransfer drains the buffer, so each kept fix is handed out
 * once.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import android.location.Location
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.utils.KeepDecimalPoint
import com.ralredex.lib_base.utils.location.DistanceTwoPoints

class LocationCacheHelp{
    @JvmField
    val locations:MutableList<Location> = mutableListOf()
    fun getLocationList():List<Location>{
        return locations
    }
    fun cacheLocation(location: Location?){
        location?:return
        // The first fix is kept whatever its accuracy, and it becomes the reference for the
        // distance test.
        if (locations.isEmpty()){
            locations.add(location)
        }else{
            val accuracyAvailable = location.accuracy <= 50f//accuracy between 0~50 valid
            val lastCached = locations.last()
            val distance = DistanceTwoPoints.getDistanceBetween(lastCached.latitude,lastCached.longitude,location.latitude,location.longitude)
            // Distance is measured from the last kept fix, not the last one received, so small
            // steps add up until one gets past the threshold.
            val distanceAvailable = distance >= 6.0
            if (accuracyAvailable && distanceAvailable){
                L.e("request_col", "cacheLocation --------------------->")
                locations.add(location)
            }
        }
    }

    fun clearColLocation(){
        locations.clear()
    }

    fun colLocationTransfer():List<String>{
        val resultXY = mutableListOf<String>()
        if (locations.isEmpty()) return resultXY
        locations.forEach {
            // Each coordinate goes through KeepDecimalPoint.remain7 before it is joined with a
            // comma.
            resultXY.add("${KeepDecimalPoint.remain7(it.latitude)},${KeepDecimalPoint.remain7(it.longitude)}")
        }
        // Clearing here makes a second call with no new fixes return an empty list.
        clearColLocation()
        return resultXY
    }
}
