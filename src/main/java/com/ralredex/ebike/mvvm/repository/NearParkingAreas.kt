/*
 * Fetches a page of nearby parking areas through the repository's api.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

suspend fun DataRepository.nearParkingAreas(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultPageDataVo<ParkAreaInfo> {
    // Calls api.getNearParkingAreasNew with paramMap as given, since this function adds no
    // parameters of its own.
    return api.getNearParkingAreasNew(
        headMap,
        paramMap
    )
}
