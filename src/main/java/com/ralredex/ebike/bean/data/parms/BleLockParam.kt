/*
 * Holds a bleClose flag plus tripId and user coordinates kept as strings.
 */
package com.ralredex.ebike.bean.data.parms

class BleLockParam : BaseParam() {
    var bleClose: Boolean = false
    var tripId: String? = ""
    var userLat: String? = ""
    var userLng: String? = ""
}
