/*
 * Sets hidePb to true whatever the outcome, then returns a Boolean that is false only for response
 * code 3 and true otherwise.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.DragonDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripDragonDrawCodeCheckHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<DragonDrawChanceBean>): Boolean {
        vm.hidePb.setValue(true)
        return vo.code != 3
    }
}
