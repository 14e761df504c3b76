/*
 * Computes whole-number distances from the cached current location to a point. The point comes
 * either as separate coordinates or as a coordinate string parsed by LocationCache, and the unit
 * is whatever DistanceCalculator.getDistance returns.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import android.text.TextUtils
import geo.DistanceCalculator
import app.navigation.LocationCache

class CoffeeShopDistances {

    companion object {
        fun distanceFromCurrent(latitude: Double, longitude: Double): Int {
            val pair = LocationCache.getInstance().getCurrentLatLng()
            // toInt truncates the fraction, so 12.9 becomes 12.
            return DistanceCalculator.getDistance(pair[0], pair[1], latitude, longitude).toInt()
        }

        fun distanceFromLatLng(latLng: String?): Int {
            // A null or empty string returns 0, which looks the same as a zero distance.
            if (TextUtils.isEmpty(latLng))
                return 0
            val currentDoublePair = LocationCache.getInstance().parseLatLng(latLng)
            val currentPair = LocationCache.getInstance().getCurrentLatLng()
            return DistanceCalculator.getDistance(
                currentPair[0], currentPair[1], currentDoublePair[0], currentDoublePair[1],
            ).toInt()
        }
    }
}
