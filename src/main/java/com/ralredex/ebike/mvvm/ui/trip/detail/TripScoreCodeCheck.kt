/*
 * Sets hidePb to true, then returns false only for code 3; code 2028 also sets specialScoreCode to
 * true.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class TripScoreCodeCheck(private val vm: TripDetailVM) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        vo: ResultDataVo<TripScoreBean>
    ): Boolean {
        vm.hidePb.value = true
        // Code 2028 still falls through to return true, so the caller proceeds after the flag is
        // raised.
        if (vo.code == 2028) {
            vm.specialScoreCode.value = true
        } else if (vo.code == 3) {
            return false
        }
        return true
    }
}
