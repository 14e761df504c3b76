/*
 * Holds the headers and body for the promotion-code call, and send forwards both to
 * usePromotionCode, returning its ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class UsePromotionCodeSender(
    private val headMap: Map<String, Any>,
    private val reqBody: RequestBody
) {
    suspend fun send(): ResultVo {
        return DataRepository.getApi().usePromotionCode(headMap, reqBody)
    }
}
