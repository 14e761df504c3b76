/*
 * Fetches two walk statistics, the fourteen-day data and today's totals, and publishes each into
 * its own MutableResult for observers. Both loaders follow the same path: they return early when
 * meetBaseCondition rejects the network flag and login token, build a token header, run the
 * ApiRepository call inside launchRequest, and let handleResponseData pass the result to a
 * callback. The two flows share no state, so they can be called in any order.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.walk.WalkFourteenBean
import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestHeaders

class WalkStatisticVM : BaseViewModel() {

    private val fourteenDayData = MutableResult<WalkFourteenBean>()
    fun getFourteenDayData() = fourteenDayData

    fun loadFourteenDayData(baseParam: BaseParam) {
        if (!meetBaseCondition(
                baseParam.netValid,
                baseParam.loginToken
            )
        ) return
        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        launchRequest({
            val response = ApiRepository.getWalkStatsInfo(header)
            handleResponseData(response, {
                // A null data payload leaves the previous value in place, so observers see no new
                // emission.
                it.data?.let { bean ->
                    getFourteenDayData().value = bean
                }
            })
        })
    }

    private val totalTodayData = MutableResult<WalkTotalTodayBean>()
    fun getTotalTodayData() = totalTodayData

    fun loadTotalToday(baseParam: BaseParam) {
        if (!meetBaseCondition(
                baseParam.netValid,
                baseParam.loginToken
            )
        ) return
        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        launchRequest({
            val response = ApiRepository.getWalkStepToday(header)
            handleResponseData(response, {
                it.data?.let { bean ->
                    getTotalTodayData().value = bean
                }
            })
        })
    }
}
