/*
 * Takes a paged PayLineSupportedBanksInfo result, sets vm.hidePb to true and returns false
 * regardless of its contents.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class SupportedBanksFinishedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultPageDataVo<PayLineSupportedBanksInfo>): Boolean {
        vm.hidePb.value = true
        return false
    }
}
