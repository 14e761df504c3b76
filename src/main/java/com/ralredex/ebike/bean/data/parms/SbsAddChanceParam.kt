/*
 * Pairs a trip id with its whole route, which is sent as one string.
 */
package com.ralredex.ebike.bean.data.parms

class SbsAddChanceParam : BaseParam(){
    var tripId : Long = 0L

    /**行程路线数组*/
    var route : String = ""
}
