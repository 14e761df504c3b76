/*
 * Holds the header and parameter maps for an Omise payment result query and forwards them when the
 * instance is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * Queries the Omise payment result.
 */
class OmisePayResultQuery(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {
    /**
     * Suspends until DataRepository.api returns the wrapped OmisePayInfo, which is passed back as
     * received.
     */
    suspend operator fun invoke(): ResultDataVo<OmisePayInfo> {
        return DataRepository.api.queryOmisePayResult(headMap, paramsMap)
    }
}
