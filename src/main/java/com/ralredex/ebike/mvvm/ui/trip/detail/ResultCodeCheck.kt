/*
 * Sets hidePb to true, then returns false only when the result code is 3, otherwise true.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultCodeCheck(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo): Boolean {
        vm.hidePb.value = true
        return vo.code != 3
    }
}
