/*
 * Sets hidePb to true, then reports whether the trip-info result may proceed: false for code 3,
 * true for any other code.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripInfoCodeCheck(private val vm: TripDetailVM) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        vo: ResultDataVo<SpecifiedTripInfo>
    ): Boolean {
        vm.hidePb.value = true
        return vo.code != 3
    }
}
