/*
 * Forwards the headers and parameter map to the API's getNearGoldParkingArea call and returns a
 * paged ParkAreaInfo result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

suspend fun nearGoldParkingAreaRequest(
    headMap:Map<String,Any>,
    paramsMap:HashMap<String,Any>
): ResultPageDataVo<ParkAreaInfo> =
    DataRepository.getApi().getNearGoldParkingArea(headMap,paramsMap)
