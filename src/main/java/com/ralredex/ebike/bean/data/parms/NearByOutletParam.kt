/*
 * Holds a radius defaulting to 10000, with lat and lng stored as strings that start at "0.0".
 */
package com.ralredex.ebike.bean.data.parms

class NearByOutletParam : BaseParam() {
    /**
     * 搜索范围(代表10公里或者10000米)
     */
    var radius = 10000

    /**
     * 地图维度
     */
    var lat: String = "0.0"

    /**
     * 地图经度
     */
    var lng: String = "0.0"
}
