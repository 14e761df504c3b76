/*
 * Sets hidePb to true, then copies only the hasDrawChance field of the response data into
 * dragonDrawChance; null data leaves dragonDrawChance untouched.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripDragonDrawChanceHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<DragonDrawChanceBean>) {
        vm.hidePb.setValue(true)
        vo.data?.let {
            vm.dragonDrawChance.setValue(it.hasDrawChance)
        }
    }
}
