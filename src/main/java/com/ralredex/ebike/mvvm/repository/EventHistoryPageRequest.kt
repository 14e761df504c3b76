/*
 * Fetches one page of EventHistoryBean items by passing the header map and the HashMap of
 * parameters unchanged to serviceOf().getGoldChancePage.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import java.util.HashMap

internal suspend fun ApiRepository.getGoldChancePage(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultPageDataVo<EventHistoryBean> {
    return serviceOf().getGoldChancePage(headMap, paramsMap)
}
