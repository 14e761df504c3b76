/*
 * Passes headers and parameters unchanged to DataRepository.api.getNearThDragonParkingArea and
 * returns the paged ParkAreaInfo result that call produces.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

suspend fun DragonParkAreaFetcher(headMap: Map<String, Any>, paramsMap: HashMap<String, Any>): ResultPageDataVo<ParkAreaInfo> = DataRepository.api.getNearThDragonParkingArea(headMap,paramsMap)
