/*
 * Holds observable result holders for the walk-history screen: running totals, one trip detail,
 * overall statistics, a delete outcome, the page index, a loading flag and two history lists. It
 * has no logic, so the meaning of each value comes from whatever posts to it.
 */
package com.ralredex.ebike.mvvm.ui.walk.history

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkHistoryBean
import com.ralredex.ebike.bean.data.walk.WalkTotalStatisticBean
import com.ralredex.ebike.mvvm.base.BaseViewModel

class WalkHisVM: BaseViewModel() {
    val totalDistance = MutableResult<Float>()
    val totalCalories = MutableResult<Float>()
    val totalDuration = MutableResult<Float>()
    val detailData = MutableResult<WalkDetailBean>()
    val totalStatistic = MutableResult<WalkTotalStatisticBean>()
    val deleteResult = MutableResult<Boolean>()
    val pageIndex = MutableResult<Int>()
    val loadingFlag = MutableResult<Boolean>()
    val historyList = MutableResult<List<WalkHistoryBean>>()
    val historyPageList = MutableResult<List<WalkHistoryBean>>()
}
