/*
 * Search parameters built on BaseParam; one instance can be reused through resetData.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.parms.BaseParam

class SearchRecordParam(type: Int = 0) : BaseParam() {
    var type = type
    var keyword = ""
    var name = ""
    var address = ""
    var lng: Double? = 0.0
    var lat: Double? = 0.0

    /**
     * Clears every field declared here back to its starting value and sets a new type; lng and lat
     * return to 0.0, not to null.
     */
    fun resetData(type: Int) {
        this.type = type
        this.keyword = ""
        this.name = ""
        this.address = ""
        this.lng = 0.0
        this.lat = 0.0
    }
}
