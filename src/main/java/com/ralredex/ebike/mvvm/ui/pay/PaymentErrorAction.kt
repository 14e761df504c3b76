package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class PaymentErrorAction(private val vm: FomoWxPayVM) {
    // Returns true when the error code 3039 was handled by showing its message.
    suspend operator fun invoke(vo: ResultDataVo<FomoWxPayInfo>): Boolean {
        if (vo.code == 3039) {
            // A null message is shown as an empty string.
            vm.statusMessage.value = vo.msg ?: ""
            return true
        }
        // Any code other than 3039 is left to the caller.
        return false
    }
}
