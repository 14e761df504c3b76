/*
 * Defers the car search drop-down request until invoked, and each invocation issues a new call
 * with the same captured header map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarCategoryInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class EvCarCategoryCall(private val headMap:Map<String,@JvmSuppressWildcards Any>): suspend () -> ResultDataVo<EvCarCategoryInfo> {

    override suspend fun invoke(): ResultDataVo<EvCarCategoryInfo> {
        return ApiRepository.serviceOf(ApiRepository).getCarSearchDropDown(headMap)
    }
}
