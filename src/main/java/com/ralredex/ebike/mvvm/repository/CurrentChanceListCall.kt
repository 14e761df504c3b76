/*
 * Holds headers and query parameters for getCurrentChanceList and returns its paged
 * ChanceHistoryBean result when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.gold.ChanceHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

internal class CurrentChanceListCall(
    private val headMap: Map<String, Any?>?,
    private val paramsMap: HashMap<String, Any>?
) {
    suspend operator fun invoke(): ResultPageDataVo<ChanceHistoryBean> {
        return DataRepository.getApi().getCurrentChanceList(headMap, paramsMap)
    }
}
