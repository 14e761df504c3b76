/*
 * Mutable record of one trip's detail: start and end locations and times, distance, duration,
 * carbon and calorie figures, step count and step gap, path text, pause data, plus owner and
 * record timestamps. Numeric fields default to zero, except status, which defaults to -1.
 */
package com.ralredex.ebike.bean.data.walk

/**
 * <p>
 * 行程详情
 */
class WalkDetailBean {
    var id:Long=0
    var startLocation = ""
    var endLocation =""
    var startTime:Long=0
    var endTime:Long=0
    var status:Int=-1
    var distance = 0.0
    var duration:Int=0
    var carbonSaving=0.0
    var burnCalories=0.0
    var stepNum:Long=0
    var stepGap:Long = 0
    var path:String=""
    var pauseDuration:Int=0 /**int s**/
    var pauseTime:Long=0
    var endType = 0
    var isValid = 0
    var partnerId = 0
    var client = 0
    var cusNoMoreFlag = false


    var userId:Long=0
    var cc:String=""
    var mobile:String=""
    var isReward=0
    var chanceNum=0
    var consecutive=0
    var gmtCreate:Long=0
    var gmtModified:Long=0
}
