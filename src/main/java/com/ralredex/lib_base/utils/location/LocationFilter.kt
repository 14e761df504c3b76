package com.ralredex.lib_base.utils.location

import android.location.Location
import android.os.SystemClock

/**
 * Decides whether a new fix should replace the current one, and whether a single fix is usable at
 * all.
 */
open class LocationFilter {

    private val timeThresholdMillis = 1000 * 30//30 秒的时间差阈值
    private val maxAccuracyMeters = 100f//超过 100 就是不准确的坐标，直接过滤掉 不接受位置变更

    private val maxAgeMillis = 1000L * 60L * 10L //10分钟的缓存

    /**
     * 两个都为空时为 true
     * 都不为空时判断相等
     *
     * @param provider1
     * @param provider2
     * @return
     */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        return if (provider1 == null) provider2 == null else provider1 == provider2
    }


    /**
     * @param location   new data
     * @param currentBestLocation    old data
     * @return  for comparing the old data and the new data
     */
    fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta: Long = location.elapsedRealtimeMillis - currentBestLocation.elapsedRealtimeMillis
        // Both times come from elapsedRealtime, so wall-clock changes do not affect them. A fix 31
        // 000 ms newer wins outright, and one 31 000 ms older loses outright.
        val isSignificantlyNewer = timeDelta > timeThresholdMillis
        val isSignificantlyOlder = timeDelta < -timeThresholdMillis
        val isNewer = timeDelta > 0

        if (isSignificantlyNewer) {
            return true
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - (currentBestLocation.accuracy)).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200
        /**
         * update;
         *      1.if isMoreAccurate
         *      2.is isNewer && no isLessAccurate
         *      3.is isNewer && no isSignificantLyLessAccurate && isSameProvider
         */
        // Check if the old and new location are from the same provider
        val isSameProvider = isSameProvider(
            location.provider,
            currentBestLocation.provider
        )
        // Checked in order. A more accurate fix always wins. Within the 30 s window a newer fix
        // that is not less accurate wins. A newer fix from the same provider may be up to 200 m
        // less accurate.
        return if (isMoreAccurate) {
            true
        } else if (isNewer && !isLessAccurate) {
            true
        } else isNewer && !isSignificantlyLessAccurate && isSameProvider
    }



    /**
     * check if the new location  is valid
     *
     * @param location   new data
     * @return if this data is valid
     */
    fun isLocationDataValid(location: Location?): Boolean {
        if (location == null) {
            return false
        }

        // last location is worse than 100 m
        if (location.accuracy > maxAccuracyMeters) {
            return false
        }

        // last location older than 10 minutes
        val locationAge = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L
        return locationAge <= maxAgeMillis
    }

}
