/*
 * Sends a top-up code redemption request, with a caller-built RequestBody and the header map.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * Uses a top-up code.
 */
class TopUpCodeUse(
    private val headMap: Map<String, Any>,
    private val requestBody: RequestBody
) {
    /**
     * Returns the bare ResultVo from DataRepository.api, with no data payload.
     */
    suspend operator fun invoke(): ResultVo {
        return DataRepository.api.useTopUpCode(headMap, requestBody)
    }
}
