/*
 * Wraps the host home info request, which takes only the header map and no other parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Fetches the host home info.
 */
class HostHomeInfoFetch(
    private val headMap: Map<String, Any>
) {
    /**
     * Calling the instance suspends until DataRepository.api replies with the HomeBean result.
     */
    suspend operator fun invoke(): ResultDataVo<HomeBean> {
        return DataRepository.api.getHostHomeInfo(headMap)
    }
}
