/*
 * Suspends while ApiRepository.apiService.getActivityTipsCount runs with the given headers, then
 * returns its ResultDataVo<AcTipsBean> unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun acTipsCall(headMap: Map<String, Any>): ResultDataVo<AcTipsBean> =
    ApiRepository.apiService.getActivityTipsCount(headMap)
