/*
 * Sends the lock-reset success report with the captured headers and body when invoked, and returns
 * a plain ResultVo with no typed data.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

class LockResetSuccessCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultVo {

    override suspend fun invoke(): ResultVo {
        return ApiRepository.serviceOf(ApiRepository).reportLockResetSuccess(headMap,reqBody)
    }
}
