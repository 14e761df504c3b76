/*
 * Handles a failed LinePay enquiry by always hiding the progress indicator and marking the trade
 * number invalid for any code except 3.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class LinePayEnquiryFailureHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<LinePayEnquiryResp>): Boolean {
        vm.hidePb.setValue(true)
        // Only code 3 returns false, leaving that case to the caller.
        if (vo.code != 3) {
            vm.invalidTradeNo.setValue(true)
            return true
        }
        return false
    }
}
