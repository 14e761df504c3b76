/*
 * invoke() passes headMap and paramsMap to ApiRepository.service.getSbsChancePage and returns the
 * ResultPageDataVo of EventHistoryBean; paramsMap is kept by reference, not copied.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class EventHistoryPageRequest2(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {

    suspend operator fun invoke(): ResultPageDataVo<EventHistoryBean> = ApiRepository.service.getSbsChancePage(headMap, paramsMap)
}
