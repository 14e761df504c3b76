/*
 * Sets hidePb to true, then sets sbsEndTip to the response data; when data is null, sbsEndTip
 * keeps its previous value.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripSbsEndTipHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<SbsEndTipBean>) {
        vm.hidePb.setValue(true)
        vo.data?.let {
            vm.sbsEndTip.setValue(it)
        }

    }
}
