/*
 * Handles a LinePayEnquiryResp result, setting vm.hidePb and clearing vm.submitting first.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.lib_base.bean.base.ResultDataVo

class LinePayEnquiryLoadedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultDataVo<LinePayEnquiryResp>) {
        vm.hidePb.value = true
        vm.submitting.set(false)
        // Non-null data goes to vm.linePayEnquiry; null data sets vm.netInvalid4 instead.
        vo.data?.let { vm.linePayEnquiry.value = it } ?: run { vm.netInvalid4.value = true }
    }
}
