/*
 * Hides the progress indicator, publishes the result's message (empty when null) as the error
 * code, then raises saveSuccess.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultVoFailureHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo) {
        vm.hidePb.setValue(true)
        vm.errorCode.setValue(vo.msg ?: "")
        vm.saveSuccess.setValue(true)
    }
}
