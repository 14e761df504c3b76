package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.TripAdvertVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripAdvertHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<TripAdvertVo>) {
        vm.hidePb.setValue(true)
        // Data is passed on even when null; handleTripAdvert posts nothing for null.
        vm.handleTripAdvert(vo.data)
    }
}
