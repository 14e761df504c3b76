/*
 * Hides the progress indicator, shows the result's message, or an empty string when it is null,
 * and marks the query as failed.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

class ResultVoErrorHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultVo) {
        vm.hidePb.setValue(true)
        vm.errorCode.setValue(vo.msg ?: "")
        vm.queryFailed.setValue(true)
    }
}
