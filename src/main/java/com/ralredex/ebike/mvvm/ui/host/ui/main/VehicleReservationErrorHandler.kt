/*
 * On a failed reservation request, clears reserveOrderLock, sets hidePb to true, and returns a
 * result based on the code.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 车辆预定错误处理器
 */
class VehicleReservationErrorHandler(private val vm: HostVM) {
    // code 为 3 时返回 false，其余返回 true
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<VehicleReservationBean>): Boolean {
        // Both updates happen before the code check, so they apply to code 3 as well.
        vm.reserveOrderLock.set(false)
        vm.hidePb.value = true
        return vo.code != 3
    }
}
