/*
 * Wraps today's walk total request, which uses only the header map, with no query parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkTotalTodayBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Fetch today's total walk data.
 */
class WalkTotalTodayFetch(
    private val headMap: Map<String, Any>
) {
    /**
     * Suspends the calling coroutine until DataRepository.api returns the WalkTotalTodayBean
     * result.
     */
    suspend operator fun invoke(): ResultDataVo<WalkTotalTodayBean> {
        return DataRepository.api.getWalkTotalToday(headMap)
    }
}
