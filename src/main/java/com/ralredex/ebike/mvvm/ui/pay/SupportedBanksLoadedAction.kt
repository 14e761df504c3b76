/*
 * Sets vm.hidePb, then stores the page's PayLineSupportedBanksInfo list in vm.lineSupportedBanks.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

// ── LinePay actions ──────────────────────────────────────────────────────────

class SupportedBanksLoadedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultPageDataVo<PayLineSupportedBanksInfo>) {
        vm.hidePb.value = true
        // Null data is stored as an empty list rather than null.
        vm.lineSupportedBanks.value = vo.data ?: emptyList()
    }
}
