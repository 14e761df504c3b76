/*
 * Mutable data holder for one walk record with start, pause and end times, step count, distance,
 * durations and integer flags. Scalars default to zero or an empty string.
 */
package com.ralredex.ebike.bean.data.redesign

import com.ralredex.ebike.bean.data.walk.PathWrapBean

class AcWalkBean {
    var id = 0L
    var cc = ""
    var mobile = ""
    var startTime = 0L
    var pauseTime = 0L
    var endTime = 0L
    var gmtCreate = 0L
    var gmtModified = 0L
    var userId = 0L
    var status = 0
    var distance = 0
    var carbonSaving = 0.0
    var stepNum = 0L
    var duration = 0
    var pauseDuration = 0
    var chanceNum = 0
    var partnerId = 0
    var burnCalories = 0.0
    var startLocation = ""
    var endLocation = ""
    /**
     * Stored as an Int rather than a Boolean, like isReward.
     */
    var isValid = 0
    var isReward = 0
    var endType = 0
    /**
     * The only nullable field here.
     */
    var cusPathWrap: PathWrapBean? = null
    var client = 0
    var path = ""
    var cusNoMoreFlag = false
}
