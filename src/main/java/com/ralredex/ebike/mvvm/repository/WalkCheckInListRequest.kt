/*
 * Retrieves walk check-in data as a WalkCheckInBean result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Only headers are sent, so there are no query parameters to build.
 */
suspend fun WalkCheckInListRequest(headMap: Map<String, Any>): ResultDataVo<WalkCheckInBean> {
    return DataRepository.api.getWalkCheckInList(headMap)
}
