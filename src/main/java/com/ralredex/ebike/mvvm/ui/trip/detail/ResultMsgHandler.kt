/*
 * Copies the result's msg into the view model's resultMsg on each call; the scope goes unused.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultMsgHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo) {
        vm.resultMsg.value = vo.msg
    }
}
