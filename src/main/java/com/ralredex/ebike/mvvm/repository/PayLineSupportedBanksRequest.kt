/*
 * Sends only the header map to getLineBanks and returns a paged PayLineSupportedBanksInfo result,
 * since no parameter map is taken.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class PayLineSupportedBanksRequest(
    private val headMap: Map<String, Any>,
) {

    suspend operator fun invoke(): ResultPageDataVo<PayLineSupportedBanksInfo> {
        return ApiRepository.apiService.getLineBanks(headMap)
    }
}
