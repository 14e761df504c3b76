/*
 * Formats a nullable Location as one comma-separated line: latitude, longitude, whole-metre
 * accuracy, time in seconds and whole speed. A missing accuracy or speed gives -1, and a null
 * location gives a fixed zero line.
 */
package com.ralredex.lib_base.utils.location

import android.location.Location
import com.ralredex.lib_base.utils.KeepDecimalPoint

class LocationWrap {

    companion object {

        @JvmStatic
        fun locationInfo(location: Location?): String {
            return location?.let {
                KeepDecimalPoint.remain7(location.latitude) + "," +
                        KeepDecimalPoint.remain7(location.longitude) + "," +
                        (if (location.hasAccuracy()) location.accuracy.toInt() else -1) + "," +
                        location.time / 1000 + "," +
                        (if (location.hasSpeed()) location.speed.toInt() else -1)
            } ?: "0,0,-1,0,-1"
        }
    }

}
