/*
 * Sets hidePb to true, then returns false when the ResultVo code is 3, otherwise true.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class TripMessageCodeCheckHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo): Boolean {
        vm.hidePb.setValue(true)
        return vo.code != 3
    }
}
