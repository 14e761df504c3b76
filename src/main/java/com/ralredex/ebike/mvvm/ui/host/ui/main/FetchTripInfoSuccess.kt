package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class FetchTripInfoSuccess(
    private val vm: RideStatusVM
) {
    // Step 1: Handle successful trip detail response
    // 1.1: Publish specified trip info when data is present
    // 1.2: Mark requestFailed when data is empty
    suspend operator fun invoke(vo: ResultDataVo<SpecifiedTripInfo>) {
        val data = vo.data
        // A success response with null data is treated the same as a failed request.
        if (data != null) {
            vm.specifiedTrip.value = data
        } else {
            vm.requestFailed.value = true
        }
    }
}
