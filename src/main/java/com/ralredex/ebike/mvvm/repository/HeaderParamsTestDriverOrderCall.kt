/*
 * Requests an EvCarTestDriverOrderDetail via ApiRepository.api.getCarDriveOrderDetail with the
 * given headers and parameters, returning the ResultDataVo wrapper unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderDetail
import com.ralredex.lib_base.bean.base.ResultDataVo
import api2.EbikeApi

suspend fun headerParamsTestDriverOrderCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultDataVo<EvCarTestDriverOrderDetail> =
    ApiRepository.api
        .getCarDriveOrderDetail(headMap, paramMap)
