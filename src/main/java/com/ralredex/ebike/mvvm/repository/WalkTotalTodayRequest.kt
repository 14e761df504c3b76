/*
 * Sends only the header map to getWalkStepToday and returns a single WalkTotalTodayBean wrapped in
 * ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class WalkTotalTodayRequest(
    private val headMap: Map<String, Any>
) {

    suspend operator fun invoke(): ResultDataVo<WalkTotalTodayBean> {
        return ApiRepository.apiService.getWalkStepToday(headMap)
    }
}
