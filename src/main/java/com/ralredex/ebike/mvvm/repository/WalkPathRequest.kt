/*
 * invoke() hands headMap and paramsMap to ApiRepository.service.getWalkTripPath and returns its
 * ResultDataVo of WalkPathBean; no state changes, so one instance can be invoked repeatedly.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkPathBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class WalkPathRequest(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {
    suspend operator fun invoke(): ResultDataVo<WalkPathBean> = ApiRepository.service.getWalkTripPath(headMap,paramsMap)
}
