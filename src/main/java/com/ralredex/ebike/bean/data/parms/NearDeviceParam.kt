package com.ralredex.ebike.bean.data.parms

/**
 * Radius is the string "300"; deviceGroup, deviceProp and rideStatus default to -1, which is
 * outside their listed values.
 */
class NearDeviceParam : BaseParam() {
    /**
     * 搜索范围
     */
    var radius: String = "300"

    /**
     * 地图维度
     */
    var lat: String? = ""

    /**
     * 地图经度
     */
    var lng: String? = ""

    /**
     * 0, "自行车",1, "汽车",
     */
    var deviceGroup = -1

    /**
     * 0, "共享",1, "私有",
     */
    var deviceProp = -1

    /**
     * 空闲：01 行程：02
     */
    var rideStatus = -1

    //增加读取礼包开关
    var readEnvelopeSwitchFlag = false

    //是否展示电子围栏
    var tripProgress = false

}
