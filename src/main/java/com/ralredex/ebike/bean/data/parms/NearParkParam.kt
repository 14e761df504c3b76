/*
 * Holds radius, lat and lng, each a nullable string that starts empty, so no radius is set by
 * default.
 */
package com.ralredex.ebike.bean.data.parms

class NearParkParam : BaseParam() {
    /**
     * 搜索范围
     */
    var radius: String? = ""

    /**
     * 地图维度
     */
    var lat: String? = ""

    /**
     * 地图经度
     */
    var lng: String? = ""
}
