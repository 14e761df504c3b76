/*
 * Passes a nullable header map and the request body to registerRewards on DataRepository.getApi(),
 * returning its RegisterRewardBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun RegisterRewardsCall(
    headMap: Map<String, Any?>?,
    reqBody: RequestBody
): ResultDataVo<RegisterRewardBean>  {

    return DataRepository.getApi().registerRewards(headMap,reqBody)

}
