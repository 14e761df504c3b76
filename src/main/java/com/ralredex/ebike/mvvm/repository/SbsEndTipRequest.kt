/*
 * Forwards the stored header and parameter maps to getSbsEndTip and returns a single SbsEndTipBean
 * wrapped in ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class SbsEndTipRequest(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    suspend operator fun invoke(): ResultDataVo<SbsEndTipBean> {
        return ApiRepository.apiService.getSbsEndTip(headMap,paramsMap)
    }
}
