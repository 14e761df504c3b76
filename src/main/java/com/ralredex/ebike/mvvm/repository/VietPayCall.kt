/*
 * Sends a payment request through payAppota with the captured headers and body, and returns the
 * payment response bean wrapped in a data result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class VietPayCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultDataVo<VietPayResBean> {

    override suspend fun invoke(): ResultDataVo<VietPayResBean> {
        return ApiRepository.serviceOf(ApiRepository).payAppota(headMap,reqBody)
    }
}
