/*
 * Holds headers and a body for goHalloweenDraw and returns the draw result wrapped in ResultDataVo
 * when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.HalloweenDrawResultBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal class HalloweenDrawCall(
    private val headMap: Map<String, Any?>?,
    private val reqBody: RequestBody?
) {
    /**
     * Suspends until the API call returns, and both stored values go through as given, null
     * included.
     */
    suspend operator fun invoke(): ResultDataVo<HalloweenDrawResultBean> {
        return DataRepository.getApi().goHalloweenDraw(headMap, reqBody)
    }
}
