/*
 * Sets hidePb on the view model to true, then returns true for any response code except 3, which
 * returns false.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.TripAdvertVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripAdvertCodeCheckHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<TripAdvertVo>): Boolean {
        vm.hidePb.setValue(true)
        return vo.code !=3
    }
}
