/*
 * Sets hidePb to true, then stores the trip-info result's data in specifiedTripInfo.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripInfoResultHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        vo: ResultDataVo<SpecifiedTripInfo>
    ) {
        vm.hidePb.value = true
        // When data is null, specifiedTripInfo keeps its previous value.
        vo.data?.let { vm.specifiedTripInfo.value = it }
    }
}
