/*
 * Fetches a paged reward claim history list from caller-supplied headers and parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/*
* 领奖历史接口
* */
class WalkRewardHistoryFetch(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    /**
     * Each invoke calls getApi() on DataRepository again and returns WalkRewardHisBean pages.
     */
    suspend operator fun invoke(): ResultPageDataVo<WalkRewardHisBean> = DataRepository.getApi().getWalkRewardHisList(headMap, paramsMap)

}
