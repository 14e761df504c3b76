/*
 * Adds request fields to those inherited from BaseParam; user coordinates are held as strings.
 */
package com.ralredex.ebike.bean.data.omise

import com.ralredex.ebike.bean.data.parms.BaseParam

class UnLockParam: BaseParam() {
    var tid: String=""
    var tno: String =""
    var identifyNo: String =""
    var type: Int=0
    var userLat: String=""
    var userLng: String=""
    /**
     * Inferred as Int from its initializer.
     */
    var routeId = 0
    var reopen = false
}
