/*
 * Computes the distance from the cached GPS position to a store via DistanceTwoPoints. The target
 * is given either as a coordinate string or as latitude and longitude.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import android.text.TextUtils
import com.ralredex.ebike.global.LocationCacheManager
import com.ralredex.lib_base.utils.location.DistanceTwoPoints

class ShopDetailHelp {

    companion object {

        fun getDistance(latLng: String?): Int {
            // A null or empty string yields 0, which cannot be told apart from a store at the
            // current position.
            if (TextUtils.isEmpty(latLng)) return 0
            val destlatLng =
                LocationCacheManager.getInstance().parserLatLngToDoubleArray(latLng)

            val gpsDoubleLatLng = LocationCacheManager.getInstance().gpsDoubleLatLng
            val distance:Double = DistanceTwoPoints.getDistanceBetween(
                gpsDoubleLatLng[0], gpsDoubleLatLng[1],
                destlatLng[0], destlatLng[1])

            // toInt truncates, so 152.9 becomes 152.
            return distance.toInt()

        }

        fun getDistance(targetLat:Double,targetLng:Double): Int {
            val gpsDoubleLatLng = LocationCacheManager.getInstance().gpsDoubleLatLng
            val distance = DistanceTwoPoints.getDistanceBetween(
                gpsDoubleLatLng[0], gpsDoubleLatLng[1],
                targetLat, targetLng)
            return distance.toInt()
        }


    }
}
