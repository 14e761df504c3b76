package com.ralredex.ebike.bean.data.parms

/**
 * Description: 行走上报实体参数
 *
 */
class WalkStatusParam : BaseParam(){
    /**行走tripId*/
    var tripId = -1L
    /**行走定位点*/
    var location : List<String>?= null
    /**trip状态*/
    var tripStatus : Int = -1

}
