package com.ralredex.ebike.mvvm.ui.trip.history

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.TripInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel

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
}
