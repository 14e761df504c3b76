/*
 * Sets hidePb to true, then returns whether the response code differs from 3, so code 3 gives
 * false.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripSbsEndTipCodeCheckHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<SbsEndTipBean>): Boolean {
        vm.hidePb.setValue(true)
        return vo.code !=3
    }
}
