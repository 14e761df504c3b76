package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class PollStatusError(
    private val vm: RideStatusVM
) {
    // Step 1: Reset request guard
    // 1.1: Call vm.clearRequesting

    // Step 2: Handle specific error codes
    // 2.1: code == 3: emit vo.msg to vm.errorMsg
    // 2.2: code == 2016: set vm.expiredFlag and emit vo.data to vm.tripStatus
    // 2.3: code == 1: do nothing
    // 2.4: default: schedule the timeout

    // Step 3: Return true
    suspend operator fun invoke(vo: ResultDataVo<TripStatusInfo>): Boolean {
        // The guard is cleared for every code, including unknown ones.
        vm.clearRequesting()
        when (vo.code) {
            3 -> vm.errorMsg.value = vo.msg ?: ""
            2016 -> {
                vm.expiredFlag.value = true
                // Code 2016 always sets expiredFlag. tripStatus, not tripStatusAlt, is set only
                // when data is present.
                vo.data?.let { vm.tripStatus.value = it }
            }
            // Code 1 emits nothing and arms no timeout.
            1 -> { }
            else -> vm.scheduleTimeout()
        }
        return true
    }
}
