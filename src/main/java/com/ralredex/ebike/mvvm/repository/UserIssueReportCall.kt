/*
 * Sends a user issue report with the captured headers and body, but only when the object is
 * invoked as a suspending function.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class UserIssueReportCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultVo {

    override suspend fun invoke(): ResultVo {
        return ApiRepository.serviceOf(ApiRepository).reportUserIssue(headMap,reqBody)
    }
}
