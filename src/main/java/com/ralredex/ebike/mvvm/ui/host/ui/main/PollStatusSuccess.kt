package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class PollStatusSuccess(
    private val vm: RideStatusVM
) {
    // Step 1: Reset request guard for the next request
    // 1.1: Call vm.clearRequesting

    // Step 2: Emit the newest trip status for UI observers
    // 2.1: Check data != null and assign vm.tripStatusAlt.value

    // Step 3: If data == null, schedule the timeout
    // 3.1: Call vm.scheduleTimeout to restart the pending handler message
    suspend operator fun invoke(vo: ResultDataVo<TripStatusInfo>) {
        // The guard is cleared before anything is emitted, so an observer can start the next poll
        // right away.
        vm.clearRequesting()
        val data = vo.data
        if (data != null) {
            // A status with data leaves the timeout cancelled, as it was at request start.
            vm.tripStatusAlt.value = data
        } else {
            vm.scheduleTimeout()
        }
    }
}
