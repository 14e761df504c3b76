/*
 * Sets vm.hidePb, then copies a VietPayResBean result's data into vm.vietPayResult.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.lib_base.bean.base.ResultDataVo

// ── VietPay actions ──────────────────────────────────────────────────────────

class VietPayLoadedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultDataVo<VietPayResBean>) {
        vm.hidePb.value = true
        // Null data is skipped, keeping the earlier vietPayResult value.
        vo.data?.let { vm.vietPayResult.value = it }
    }
}
