/*
 * Fetches ParkingMarkerGuideInfo through getParkingCoordinate on the ApiRepository service,
 * passing the stored header and parameter maps.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap

internal class ParkingMarkerGuideRequest(private val headMap:Map<String, Any>, private val paramsMap:HashMap<String, Any>) {

    /**
     * Nothing is cached here, so each invoke calls the service again with the same maps.
     */
    suspend operator fun invoke(): ResultDataVo<ParkingMarkerGuideInfo> {
        return ApiRepository.serviceOf().getParkingCoordinate(headMap, paramsMap)
    }
}
