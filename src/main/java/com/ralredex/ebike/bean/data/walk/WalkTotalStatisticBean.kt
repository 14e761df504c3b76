package com.ralredex.ebike.bean.data.walk

class WalkTotalStatisticBean {
    /**
     * The total distance is a Long, while per-trip distance is a Double.
     */
    var distance:Long=0 /**总行程距离**/
    var carbonSaving=0.0 //碳排放
    var burnCalories=0.0 //消耗的卡路里
    var duration:Int=0 //持续时间
}
