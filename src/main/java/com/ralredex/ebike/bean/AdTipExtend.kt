/*
 * Serializable mutable holder; displayMode starts at -1, the other two fields at zero.
 */
package com.ralredex.ebike.bean

import java.io.Serializable

class AdTipExtend : Serializable {
    var id = 0
    var showTimeStamp:Long =0L
    var displayMode = -1

}
