/*
 * Sets the view model's status message from an Asia pay response carrying code 3039 and returns
 * true, or returns false for any other code.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class AsiaPayErrorHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AsiaPayResp>): Boolean {
        // The message falls back to an empty string when it is null.
        if (vo.code == 3039) {
            vm.statusMessage.setValue(vo.msg ?: "")
            return true
        }
        return false
    }
}
