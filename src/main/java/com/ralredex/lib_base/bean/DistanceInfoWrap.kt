package com.ralredex.lib_base.bean

/**
 * 距离文本、数值
 **/
data class DistanceInfoWrap(
    var distanceText: String? = "",
    var distanceValue: Int = 0,
)
