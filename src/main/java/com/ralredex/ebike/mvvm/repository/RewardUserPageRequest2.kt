/*
 * Forwards the stored header and parameter maps to getSbsRewardUsers and returns paged
 * RewardUserBean; call request() from a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class RewardUserPageRequest2(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    suspend operator fun invoke(): ResultPageDataVo<RewardUserBean> {
        return ApiRepository.apiService.getSbsRewardUsers(headMap,paramsMap)
    }
}
