/*
 * Stores a paged result's VnCardInfo list in vm.vnCards after setting vm.hidePb.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

// ── VnCard actions ───────────────────────────────────────────────────────────

class CardListLoadedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultPageDataVo<VnCardInfo>) {
        vm.hidePb.value = true
        // Null data becomes an empty list, so vnCards never receives null here.
        vm.vnCards.value = vo.data ?: emptyList()
    }
}
