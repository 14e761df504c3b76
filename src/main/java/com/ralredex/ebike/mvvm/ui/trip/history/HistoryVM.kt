package com.ralredex.ebike.mvvm.ui.trip.history

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.TripInfo
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.ebike.mvvm.repository.DataRepository

class HistoryVM:BaseViewModel() {

    @JvmField
    val loading = MutableResult<Boolean>()

    @JvmField
    val tripCount = MutableResult<Int>()

    @JvmField
    val refreshing = MutableResult<Boolean>()

    @JvmField
    val trips = MutableResult<List<TripInfo>>()

    @JvmField
    val pendingTrips = MutableResult<List<TripInfo>>()

    @JvmField
    val statistics = MutableResult<TravelStatisticsInfo>()

    /** True when the first page of trips could not be loaded. */
    @JvmField
    val showEmpty = MutableResult<Boolean>()

    /**
     * One page (10 trips) of lock/trip/list: page 1 goes to trips, later pages to pendingTrips;
     * tripCount takes the total, and loading turns true when the answer is in, to close the footer.
     */
    fun getHistoryTrip(pageNum: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) return
        val header = RequestHeaders.tokenHeader(token.orEmpty())
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest({
            val result = DataRepository.getHistoryTrip(header, params)
            handleResponsePageData(result, {
                loading.value = true
                tripCount.value = it.total
                val list = it.data ?: emptyList()
                if (pageNum == 1) trips.value = list else pendingTrips.value = list
            }, {
                loading.value = true
                if (pageNum == 1) showEmpty.value = true
                false
            })
        }, {
            loading.value = true
            if (pageNum == 1) showEmpty.value = true
            false
        })
    }

    /** The rider's totals (distance, carbon saved, calories) for the head of the list. */
    fun getTravelStatistics(netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) return
        val header = RequestHeaders.tokenHeader(token.orEmpty())
        launchRequest({
            val result = ApiRepository.getTripStatistics(header)
            handleResponseData(result, { vo ->
                vo.data?.let { statistics.value = it }
            })
        })
    }
}
