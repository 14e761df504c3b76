/*
 * Returns the same paged ParkAreaInfo type as DragonParkAreaFetcher, but gets it from
 * DataRepository.api.getNearSBSTParkingArea instead.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

suspend fun ParkAreaListFetcher(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<ParkAreaInfo> = DataRepository.api.getNearSBSTParkingArea(headMap,paramsMap)
