/*
 * Sets vm.hidePb, then hands non-null LinePayResp data with the constructor's LinePayParam to
 * vm.dispatchLinePayResult.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.ebike.bean.data.pay.LinePayParam
import com.ralredex.lib_base.bean.base.ResultDataVo

class LinePayResultAction(private val vm: FomoWxPayVM, private val param: LinePayParam) {
    suspend operator fun invoke(vo: ResultDataVo<LinePayResp>) {
        vm.hidePb.value = true
        // Null data skips the dispatch.
        vo.data?.let { vm.dispatchLinePayResult(it, param) }
    }
}
