/*
 * Sends only the header map to getYuuInfo and returns a single YuuStatusInfo wrapped in
 * ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class YuuStatusRequest(
    private val headMap: Map<String, Any>,
) {

    suspend operator fun invoke(): ResultDataVo<YuuStatusInfo> {
        return ApiRepository.apiService.getYuuInfo(headMap)
    }
}
