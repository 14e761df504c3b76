package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripRidePassCardHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<RidePassCard>) {
        vm.hidePb.setValue(true)
        // When data is null, passFlag (no pass list) is set to true instead of ridePassCard.
        vo.data?.let {
            vm.ridePassCard.setValue(it)
        } ?: run {
            vm.passFlag.setValue(true)
        }
    }
}
