/*
 * Holds key, tnoOrTid and user coordinates, all kept as nullable strings.
 */
package com.ralredex.ebike.bean.data.parms

class FindDeviceParam : BaseParam() {
    var key: String? = ""
    var tnoOrTid: String? = ""
    var userLat: String? = ""
    var userLng: String? = ""
}
