/*
 * Wraps the weekly walk total request, which, like the daily one, sends only the header map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkWeekBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Fetch weekly total walk data.
 */
class WalkWeekTotalFetch(
    private val headMap: Map<String, Any>
) {
    /**
     * Calling the instance suspends until DataRepository.api returns the WalkWeekBean result.
     */
    suspend operator fun invoke(): ResultDataVo<WalkWeekBean> {
        return DataRepository.api.getWalkWeekTotal(headMap)
    }
}
