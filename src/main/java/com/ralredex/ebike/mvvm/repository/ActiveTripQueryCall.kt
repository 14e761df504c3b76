/*
 * Suspends while getUnfinishedTrip on serviceOf(this) runs with the given headers, and returns its
 * ResultDataVo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

internal suspend fun ApiRepository.ActiveTripQueryCall(headMap: Map<String, Any>): ResultDataVo<ActiveTripInfo> =
    serviceOf(this).getUnfinishedTrip(headMap)
