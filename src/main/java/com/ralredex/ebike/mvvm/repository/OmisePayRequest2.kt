/*
 * Forwards the stored header and parameter maps to getOmiseCharge and returns a single
 * OmisePayInfo in ResultDataVo, not a paged result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class OmisePayRequest2(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    suspend operator fun invoke(): ResultDataVo<OmisePayInfo> {
        return ApiRepository.apiService.getOmiseCharge(headMap,paramsMap)
    }
}
