/*
 * Holds the header and parameter maps for one SBS event reward result request, then forwards them
 * to DataRepository.api when the instance is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Fetches the SBS event reward result info.
 */
class EventRewardResultInfoFetch(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    /**
     * The maps are held by reference, so any edits to paramsMap made before this call are included
     * in the request.
     */
    suspend operator fun invoke(): ResultDataVo<EventRewardResultBean> {
        return DataRepository.api.getSBSEventRewardResultInfo(headMap, paramsMap)
    }
}
