/*
 * Holds the header and parameter maps for one SBS event reward user list request, whose answer
 * comes back as a paged result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * Fetches the SBS event reward user list.
 */
class EventRewardUserListFetch(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    /**
     * Suspends until DataRepository.api returns, then hands back the ResultPageDataVo unchanged,
     * with no mapping or filtering.
     */
    suspend operator fun invoke(): ResultPageDataVo<RewardUserBean> {
        return DataRepository.api.getSBSEventRewardUserList(headMap, paramsMap)
    }
}
