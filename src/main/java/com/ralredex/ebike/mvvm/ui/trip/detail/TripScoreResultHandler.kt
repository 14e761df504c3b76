/*
 * Sets hidePb to true, then stores the score result's data in tripScore.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripScoreResultHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        vo: ResultDataVo<TripScoreBean>
    ) {
        vm.hidePb.value = true
        // When data is null, tripScore keeps its previous value.
        vo.data?.let { vm.tripScore.value = it }
    }
}
