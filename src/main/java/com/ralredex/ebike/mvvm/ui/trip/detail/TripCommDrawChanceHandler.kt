/*
 * Sets hidePb to true, then sets commDrawChance to the response data; when data is null,
 * commDrawChance is left unchanged.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.CommDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripCommDrawChanceHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<CommDrawChanceBean>) {
        vm.hidePb.setValue(true)
        vo.data?.let {
            vm.commDrawChance.setValue(it)
        }

    }
}
