/*
 * Fetches a page of ParkAreaInfo through getFamilyParkingAreas, using the stored headers and query
 * parameters, each time it is invoked from a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

class FamilyParkingAreasRequest(private val headMap:Map<String,Any>,
                                private val paramMap:HashMap<String,Any>) {
    suspend operator fun invoke(): ResultPageDataVo<ParkAreaInfo> =
        DataRepository.getApi().getFamilyParkingAreas(headMap,paramMap)
}
