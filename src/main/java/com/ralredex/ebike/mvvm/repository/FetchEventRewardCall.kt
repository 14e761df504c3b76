/*
 * Fetches an EventRewardResultBean from ApiRepository.service.getGoldDrawDetail, passing the
 * headers and the parameter map through unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventRewardResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun fetchEventRewardCall(
    head: Map<String, @JvmSuppressWildcards Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<EventRewardResultBean> = ApiRepository.service.getGoldDrawDetail(
    head,
    paramsMap
)
