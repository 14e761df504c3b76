/*
 * Sets the view model's hidePb to true on each call; the scope and result go unused.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class LoadingHider(private val vm: TripDetailVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo) {
        vm.hidePb.value = true
    }
}
