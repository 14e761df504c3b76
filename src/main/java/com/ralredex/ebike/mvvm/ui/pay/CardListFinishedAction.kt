/*
 * Takes a paged VnCardInfo result, sets vm.hidePb to true and returns false in every case.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class CardListFinishedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultPageDataVo<VnCardInfo>): Boolean {
        vm.hidePb.value = true
        return false
    }
}
