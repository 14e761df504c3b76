/*
 * When invoked from a coroutine, fetches the active trip with headers alone, because getActiveTrip
 * takes no query parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class ActiveTripRequest(
    private val headMap:Map<String,Any>
) {
    suspend operator fun invoke(): ResultDataVo<ActiveTripInfo>  =
        DataRepository.getApi().getActiveTrip(headMap)
}
