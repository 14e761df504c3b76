/*
 * Formats a duration given in seconds. timeUnit picks the unit label and timeSOrMOrH the matching
 * number, both using the same 60 and 3600 thresholds so their results pair up.
 */
package com.ralredex.ebike.utils

import com.ralredex.lib_base.utils.KeepDecimalPoint

class TimeNewUtil {

    companion object {

        fun timeUnit(time:Int):String {
            return when {
               time < 60 ->{
                   "s"
               }
                time < 60 * 60 ->{
                    "min"
                }
                else -> {
                    "h"
                }
            }
        }

        fun timeSOrMOrH(time:Int):String {
            return when {
                time < 0 ->{
                    "0"
                }
                time < 60 ->{
                    time.toString()
                }
                time < 60 * 60 ->{
                    // Minutes round half up: 90 gives 2, and 89 gives 1.
                    if (time % 60 >= 30) {
                        (time/60 + 1).toString()
                    }else {
                        (time/60).toString()
                    }
                }
                else -> {
                    // Hours are passed as a decimal (5400 gives 1.5), and !! throws if remain2
                    // returns null.
                    KeepDecimalPoint.remain2(time / 3600.0)!!
                }
            }
        }
    }
}
