/*
 * Holds today and lit flags, a consecutive count and a nullable list of daily step entries.
 */
package com.ralredex.ebike.bean.data.walk

class WalkFourteenBean {
    var today = false
    var isLit = false
    var consecutive = 0
    var walkStepNums: List<EveryDayWalkInfoBean?>? = null
}
