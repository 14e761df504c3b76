/*
 * Holds observable result holders for the main walk screen: weekly data, whether a trip is active,
 * the active trip, start and stop flags, a trip detail and a refresh signal. The class contains no
 * logic.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkWeekBean
import com.ralredex.ebike.mvvm.base.BaseViewModel

class MainWalkVM: BaseViewModel() {
    val weekData = MutableResult<WalkWeekBean>()
    val tripActiveFlag = MutableResult<Boolean>()
    val activeTrip = MutableResult<WalkActiveTripBean>()
    val startedFlag = MutableResult<Boolean>()
    val stoppedFlag = MutableResult<Boolean>()
    val tripDetail = MutableResult<WalkDetailBean>()
    val refreshFlag = MutableResult<Boolean>()
}
