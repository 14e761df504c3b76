/*
 * Forwards only the header map to the API's vehicleReservationIng call and returns a
 * VehicleReservationBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.reservation.VehicleReservationBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * 获取预约中订单
 */
suspend fun vehicleReservationIngRequest(headMap: Map<String, Any>): ResultDataVo<VehicleReservationBean> {
    return DataRepository.getApi().vehicleReservationIng(headMap)
}
