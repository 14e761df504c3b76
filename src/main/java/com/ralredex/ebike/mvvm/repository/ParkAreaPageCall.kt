/*
 * Delegates to apiService.getParkAreaPage with the headers and parameters, then returns the paged
 * ResultPageDataVo<ParkAreaInfo> without changing it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

suspend fun parkAreaPageCall(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<ParkAreaInfo> =
    ApiRepository.apiService.getParkAreaPage(headMap, paramsMap)
