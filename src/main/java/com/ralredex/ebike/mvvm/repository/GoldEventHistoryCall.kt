package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 *  获取金币事件历史列表
 */
suspend fun GoldEventHistoryCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultPageDataVo<EventHistoryBean> = DataRepository.api.getGoldEventHistoryList(headMap, paramsMap)
