/*
 * Fetches the active walk trip using only the request headers.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkActiveTripBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Takes a read-only Map, unlike the mutable header maps the other requests use.
 */
suspend fun WalkActiveTripRequest(headMap: Map<String, Any>): ResultDataVo<WalkActiveTripBean> {
    return DataRepository.api.getWalkActiveTrip(headMap)
}
