/*
 * Retrieves a paged ResultPageDataVo of VehicleReservationHistoryBean from
 * DataRepository.api.vehicleReservationHistory, passing the stored map and the parameter map in
 * that order.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class VehicleReservationHistoryRequest(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {
    /**
     * Because invoke is an operator, callers run the request as request() from inside a coroutine.
     */
    suspend operator fun invoke(): ResultPageDataVo<VehicleReservationHistoryBean> {
        return DataRepository.api.vehicleReservationHistory(headMap, paramsMap)
    }
}
