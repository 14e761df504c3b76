package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripRidePassCodeCheckHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<RidePassCard>): Boolean {
        vm.hidePb.setValue(true)
        // Any code except 3 sets passFlag (no pass list) and returns true; code 3 only sets hidePb and
        // returns false.
        if(vo.code != 3) {
            vm.passFlag.setValue(true)
        }
        return vo.code != 3
    }
}
