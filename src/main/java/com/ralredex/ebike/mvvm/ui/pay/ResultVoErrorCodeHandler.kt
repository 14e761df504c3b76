/*
 * Routes a result code after hiding the progress indicator, and returns true when it consumed the
 * code.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultVoErrorCodeHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo): Boolean {
        vm.hidePb.setValue(true)
        if (vo.code == 3001) {
            vm.bindSuccess.setValue(true)
            return true
        }
        // Only code 3 returns false, and every other code ends the payment by showing its message.
        if (vo.code == 3) return false
        vm.errorCode.setValue(vo.msg ?: "")
        vm.payCompleted.setValue(true)
        return true
    }
}
