/*
 * Routes a result code after hiding the progress indicator, where true means handled and false is
 * returned only for code 3.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultVoFailureCodeHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo): Boolean {
        vm.hidePb.setValue(true)
        when {
            vo.code == 3001 -> { vm.bindSuccess.setValue(true); return true }
            vo.code == 3 -> return false
            // Code 3039 only sets the status message, while any unlisted code sets its message as
            // the error code and raises cancelSuccess.
            vo.code == 3039 -> { vm.statusMessage.setValue(vo.msg ?: ""); return true }
            else -> { vm.errorCode.setValue(vo.msg ?: ""); vm.cancelSuccess.setValue(true); return true }
        }
    }
}
