/*
 * Fetches a paged list of reward winners from caller-supplied headers and parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * gold中奖列表请求
 * */
class GoldRewardUserListFetch(

    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>

) {

    /**
     * Any paging values travel in paramsMap, and the result wraps RewardUserBean items.
     */
    suspend operator fun invoke(): ResultPageDataVo<RewardUserBean> = DataRepository.getApi().getGoldEventRewardUserList(headMap, paramsMap)

}
