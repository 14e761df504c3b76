/*
 * Load forwards the stored headers and parameter map to getHistoryTrip and returns its paged
 * TripInfo result without changes.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TripInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class HistoryTripLoader(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    suspend fun load(): ResultPageDataVo<TripInfo> {
        return DataRepository.getApi().getHistoryTrip(headMap, paramsMap)
    }
}
