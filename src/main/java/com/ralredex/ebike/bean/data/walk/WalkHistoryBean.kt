/*
 * Mutable trip record with the same fields as WalkDetailBean, minus the step count, step gap and
 * consecutive count, and with an added nullable PathWrapBean.
 */
package com.ralredex.ebike.bean.data.walk

class WalkHistoryBean {
    /**
     *   "carbonSaving": 0, //碳排放
     *             "burnCalories": 0,//消耗的卡路里
     *             "distance": 9,//距离
     *             "duration": 6,//持续时间
     */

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
    var path:String=""
    var pauseDuration:Int=0 /**int s**/
    var pauseTime:Long=0
    var endType = 0
    var isValid = 0
    var partnerId = 0
    var client = 0
    var cusNoMoreFlag = false
    /**
     * Defaults to null and is never built from the path string inside this class, so any caller
     * that needs it has to set it.
     */
    var cusPathWrap: PathWrapBean? = null

    var userId:Long=0
    var cc:String=""
    var mobile:String=""
    var isReward=0
    var chanceNum=0
    var gmtCreate:Long=0
    var gmtModified:Long=0
}
