/*
 * Takes a LinePayResp result, sets vm.hidePb to true and returns false whatever the response
 * holds.
 */
package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.LinePayResp
import com.ralredex.lib_base.bean.base.ResultDataVo

class LinePayFinishedAction(private val vm: FomoWxPayVM) {
    suspend operator fun invoke(vo: ResultDataVo<LinePayResp>): Boolean {
        vm.hidePb.value = true
        return false
    }
}
