/*
 * Packages the active-trip lookup as a suspending no-argument function, so the request runs only
 * when the object is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class ActiveTripCall(private val headMap:Map<String,@JvmSuppressWildcards Any>): suspend () -> ResultDataVo<ActiveTripInfo> {

    override suspend fun invoke(): ResultDataVo<ActiveTripInfo> {
        return ApiRepository.serviceOf(ApiRepository).getActiveLockTrip(headMap)
    }
}
