/*
 * Forwards the stored map and RequestBody to DataRepository.api.vehicleReservationCancel in one
 * suspend call, and returns the ResultVo without checking it.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class VehicleReservationCancelRequest(private val headMap: Map<String, Any>,private val reqBody:RequestBody) {

    suspend operator fun invoke():ResultVo{
        return DataRepository.api.vehicleReservationCancel(
            headMap,
            reqBody
        )
    }
}
