/*
 * Takes only a header map, with no body, and returns serviceOf().getReserveOrder's ResultDataVo of
 * VehicleReservationBean unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.lib_base.bean.base.ResultDataVo

internal suspend fun ApiRepository.getReserveOrder(headMap: Map<String, Any>): ResultDataVo<VehicleReservationBean> {
    return serviceOf().getReserveOrder(headMap)
}
