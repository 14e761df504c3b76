/*
 * Carries two Long ids, drawId and tripId, both defaulting to 0L.
 */
package com.ralredex.ebike.bean.data.parms

class HalloweenParam: BaseParam() {

    var drawId : Long = 0L
    var tripId : Long = 0L
}
