/*
 * Load passes the stored headers and parameter map to getSBSEventHistoryList and returns the paged
 * EventHistoryBean result exactly as the API gives it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class SbsEventHistoryLoader(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    suspend fun load(): ResultPageDataVo<EventHistoryBean> {
        return DataRepository.getApi().getSBSEventHistoryList(headMap, paramsMap)
    }
}
