/*
 * Returns a ResultPageDataVo of RewardUserBean from ApiRepository.service.getGoldRewardUsers,
 * forwarding the header and parameter maps it was built with.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.RewardUserBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import java.util.HashMap

class RewardUserPageRequest (
    private val headMap: MutableMap<String, Any>,
    private val paramsMap: HashMap<String, Any>
){

    suspend operator fun invoke(): ResultPageDataVo<RewardUserBean> = ApiRepository.service
        .getGoldRewardUsers(headMap,paramsMap)

}
