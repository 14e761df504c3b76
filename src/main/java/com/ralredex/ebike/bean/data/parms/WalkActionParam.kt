package com.ralredex.ebike.bean.data.parms

/**
 * Description: 行走相关  请求为param
 *
 */
class WalkActionParam : BaseParam() {
    //行走总步数
    var walkStepCount : Long = 0

    /**行走tripId*/
    var tripId = -1L
}
