package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class FetchTripInfoError(
    private val vm: RideStatusVM
) {
    // Step 1: Handle error responses for trip detail
    // 1.1: Publish message when code == 3
    // 1.2: Mark requestFailed for other error codes
    suspend operator fun invoke(vo: ResultDataVo<SpecifiedTripInfo>): Boolean {
        // Code 3 goes to errorMsg instead of requestFailed. A null msg becomes an empty string.
        if (vo.code == 3) {
            vm.errorMsg.value = vo.msg ?: ""
        } else {
            vm.requestFailed.value = true
        }
        return true
    }
}
