/*
 * Handles a successful LinePay enquiry by hiding the progress indicator, then publishing the
 * enquiry data, or marking the trade number invalid when the data is null.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class LinePayEnquirySuccessHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<LinePayEnquiryResp>) {
        vm.hidePb.setValue(true)
        val data = vo.data
        if (data != null) {
            vm.linePayQuery.setValue(data)
        } else {
            vm.invalidTradeNo.setValue(true)
        }
    }
}
