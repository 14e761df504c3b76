/*
 * Requests a RouteCheckInBean from ApiRepository.service.getRouteDetailInfo, forwarding a header
 * map and a parameter HashMap whose values may be null.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.RouteCheckInBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import java.util.HashMap

class RouteCheckInRequest(private val headMap: Map<String, Any?>, private val paramsMap: HashMap<String, Any?>) {

    suspend operator fun invoke(): ResultDataVo<RouteCheckInBean> = ApiRepository.service
        .getRouteDetailInfo(headMap, paramsMap)

}
