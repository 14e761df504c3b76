/*
 * Returns the Int from getSuperRewardUsableCount on the ApiRepository service, sending only the
 * header map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultDataVo

internal class IntResultRequest(private val headMap:Map<String, Any>) {

    suspend operator fun invoke(): ResultDataVo<Int> {
        return  ApiRepository.serviceOf().getSuperRewardUsableCount(headMap)
    }
}
