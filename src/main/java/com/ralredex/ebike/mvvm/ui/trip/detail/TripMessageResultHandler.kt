/*
 * Sets hidePb to true, then sets tripMessage to the response msg, or an empty string if msg is
 * null.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class TripMessageResultHandler(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo) {
        vm.hidePb.setValue(true)
        vm.tripMessage.setValue(vo.msg ?:"")
    }
}
