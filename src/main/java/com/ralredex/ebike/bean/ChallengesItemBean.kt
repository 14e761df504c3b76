/*
 * Plain mutable holder in which every number defaults to zero, every flag to false and every
 * string to empty.
 */
package com.ralredex.ebike.bean

class ChallengesItemBean {
    var challengeType: Int = 0
    var iconResource: Int = 0
    //是否有限制次数
    var haveLimit: Boolean = false
    /**
     * No check here keeps currentTimes within limitTimes or ties either to haveLimit.
     */
    var limitTimes: Int = 0
    var currentTimes: Int = 0
    var showTaskPb: Boolean = false
    var titleMsg: String = ""
    var btnMsg: String = ""
    var needDes: Boolean = false
    var eachAwardPoint: Int = 0
}
