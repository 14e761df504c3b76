/*
 * Formats a distance in meters as a display number and picks the matching unit.
 */
package com.ralredex.ebike.utils

import com.ralredex.lib_base.utils.KeepDecimalPoint

class DistanceUtil {
    companion object{
        fun distanceMOrKM(dis: Int): String {
            // Zero or negative gives "0", and below 1000 the meters are shown as they are. From
            // 1000 up the value is divided by 1000, so 1500 becomes 1.5 before remain2 formats it.
            if (dis <= 0) {
                return "0"
            } else if (dis < 1000) {
                return dis.toString()
            } else {
                return KeepDecimalPoint.remain2(dis.toDouble() / 1000)!!
            }
        }

        fun distanceUnit(dis: Int): String {
            return if (dis < 1000) "m" else "km"
        }
    }
}
