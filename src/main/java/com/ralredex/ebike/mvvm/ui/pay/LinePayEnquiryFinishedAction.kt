package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayEnquiryResp
import com.ralredex.lib_base.bean.base.ResultDataVo

class LinePayEnquiryFinishedAction(private val vm: FomoWxPayVM) {
    // Code 3 is left unhandled; any other code flags the enquiry as failed.
    suspend operator fun invoke(vo: ResultDataVo<LinePayEnquiryResp>): Boolean {
        vm.hidePb.value = true
        // Reset for every code, including 3, before the branch below.
        vm.submitting.set(false)
        if (vo.code != 3) {
            vm.netInvalid4.value = true
            // True tells the caller this failure was handled here.
            return true
        }
        return false
    }
}
