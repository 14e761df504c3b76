/*
 * Submits a user report with the captured headers and body once invoked, and returns the
 * repository's plain result type.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class ReportUserCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultVo {

    override suspend fun invoke(): ResultVo {
        return ApiRepository.serviceOf(ApiRepository).reportUser(headMap,reqBody)
    }
}
