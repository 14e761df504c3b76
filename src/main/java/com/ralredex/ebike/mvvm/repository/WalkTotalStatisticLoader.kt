/*
 * Takes only headers, with no parameter map or body, and load passes them to
 * getWalkTotalStatistic, returning the statistic result as given.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkTotalStatisticBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class WalkTotalStatisticLoader(
    private val headMap: Map<String, Any>
) {
    suspend fun load(): ResultDataVo<WalkTotalStatisticBean> {
        return DataRepository.getApi().getWalkTotalStatistic(headMap)
    }
}
