/*
 * On a successful reservation, clears reserveOrderLock, sets hidePb to true, and marks
 * reserveOrderResult true when data is present.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 车辆预定成功处理器
 */
class VehicleReservationSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<VehicleReservationBean>) {
        vm.reserveOrderLock.set(false)
        vm.hidePb.value = true
        val data = vo.data
        // Only the presence of data matters; its contents are not read, and null data leaves
        // reserveOrderResult unchanged.
        if (data != null) {
            vm.reserveOrderResult.value = true
        }
    }
}
