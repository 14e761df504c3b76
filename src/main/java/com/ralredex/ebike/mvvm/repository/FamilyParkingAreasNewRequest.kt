/*
 * Fetches a page of ParkAreaInfo through getFamilyParkingAreasNew. It takes the same inputs as
 * FamilyParkingAreasRequest and differs only in the API method it calls.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

class FamilyParkingAreasNewRequest(private val headMap:Map<String,Any>,
                                   private val paramMap:HashMap<String,Any>) {
    suspend operator fun invoke(): ResultPageDataVo<ParkAreaInfo> =
        DataRepository.getApi().getFamilyParkingAreasNew(headMap,paramMap)
}
