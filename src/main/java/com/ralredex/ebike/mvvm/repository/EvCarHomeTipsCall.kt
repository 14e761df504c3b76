/*
 * Captures headers for the car home tips request and runs that request only when its caller
 * invokes this suspending function object.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.car.EvCarHomeTipsBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class EvCarHomeTipsCall (private val headMap:Map<String,@JvmSuppressWildcards Any>): suspend () -> ResultDataVo<EvCarHomeTipsBean> {

    override suspend fun invoke(): ResultDataVo<EvCarHomeTipsBean> {
        return ApiRepository.serviceOf(ApiRepository).getCarHomeTips(headMap)
    }
}
