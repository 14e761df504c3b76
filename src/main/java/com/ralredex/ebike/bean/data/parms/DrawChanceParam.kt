/*
 * Carries a single tripId as a Long, defaulting to 0.
 */
package com.ralredex.ebike.bean.data.parms

class DrawChanceParam: BaseParam() {
    var tripId: Long = 0
}
