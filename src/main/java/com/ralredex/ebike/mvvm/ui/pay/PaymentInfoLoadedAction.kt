/*
 * Copies a FomoWxPayInfo result's data into vm.fomoWxPayInfo without touching vm.hidePb.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

// ── Pay actions ──────────────────────────────────────────────────────────────

class PaymentInfoLoadedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultDataVo<FomoWxPayInfo>) {
        // Null data is skipped, so the previous value remains.
        vo.data?.let { vm.fomoWxPayInfo.value = it }
    }
}
