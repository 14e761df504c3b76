/*
 * Wraps getSbsChanceHistoryPage: invoke() passes the stored headMap and paramsMap to
 * ApiRepository.service and returns a ResultPageDataVo of ChanceHistoryBean, so it must run inside
 * a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class ChanceHistoryPageRequest(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {

    suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> = ApiRepository.service.getSbsChanceHistoryPage(headMap, paramsMap)
}
