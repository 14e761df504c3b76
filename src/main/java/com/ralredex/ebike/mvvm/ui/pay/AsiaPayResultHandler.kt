/*
 * Publishes the Asia pay response payload to the view model, and changes nothing when the data is
 * null.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

class AsiaPayResultHandler(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AsiaPayResp>) {
        vo.data?.let { vm.asiaPayResult.setValue(it) }
    }
}
