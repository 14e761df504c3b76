/*
 * Holds an Int radius defaulting to 300, with lat and lng kept as nullable strings.
 */
package com.ralredex.ebike.bean.data.parms

class RefreshNearParam : BaseParam() {
    /**
     * 搜索范围
     */
    var radius: Int = 300

    /**
     * 地图维度
     */
    var lat: String? = ""

    /**
     * 地图经度
     */
    var lng: String? = ""
}
